package pl.aldenex.model.smartAdServer;

/**
 * Smart AdServer settings for radio ads.
 */
public class SASSettingsRadio
{
	public String vastUrl;
}

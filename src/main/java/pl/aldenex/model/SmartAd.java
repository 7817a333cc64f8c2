package pl.aldenex.model;

import java.io.Serializable;
import java.util.List;

/**
 * An ad served by the Smart AdServer, with its stream and tracking URLs.
 */
public class SmartAd implements Serializable
{
	public enum SmartAdType { AUDIO }

	public String id;

	public SmartAdType type;

	public List<String> impressionUrls;

	public String streamUrl;

	public String trackStartUrl;
	public String trackFirstQuartileUrl;
	public String trackMidpointUrl;
	public String trackThirdQuartileUrl;
	public String trackCompleteUrl;
}

package pl.aldenex.model;

import java.util.ArrayList;

/**
 * Application settings
 */
public class AppSettings
{
	/**
	 * List of app versions.
	 */
	public ArrayList<AppVersion> appVersions;
	
	/**
	 * Both flags default to false; appVersions stays null until assigned.
	 */
	public boolean rateThisAppEnabled;
	
	public boolean sasAudioPriority;
}

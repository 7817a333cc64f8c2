/*
 * Reads one boolean flag from a shared config object created on first use; a missing or
 * non-Boolean value reads as false.
 */
package pl.aldenex.utils;

public class Config
{
	private static pl.seldarel.config.Config _config;
	
	public static boolean excludeUnnecessaryExtensions()
	{
		Object value = getParamValue("excludeUnnecessaryExtensions");
		if (value instanceof Boolean)
		{
			return (boolean)value;
		}
		else
		{
			return false;
		}
	}
	
	private static Object getParamValue(String key)
	{
		return getConfig().getParamValue(key);
	}
	
	private static pl.seldarel.config.Config getConfig()
	{
		if (_config == null)
		{
			_config = new pl.seldarel.config.Config("pl.beldaro.config.Config");
		}
		return _config;
	}
}

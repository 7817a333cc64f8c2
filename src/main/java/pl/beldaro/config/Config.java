package pl.beldaro.config;

import java.util.HashMap;

/**
 * Build settings of this app, read by name through pl.aldenex.utils.Config.
 */
public class Config extends HashMap<String, Object> {

	public Config() {
		// false: the Gemius trackers are registered (Eska adds them only when this is false).
		put("excludeUnnecessaryExtensions", Boolean.FALSE);
	}
}

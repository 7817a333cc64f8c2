/*
 * Loads a map of configuration values from a class named at construction, instantiated
 * reflectively as a HashMap, and answers lookups by key.
 */
package pl.seldarel.config;

import java.util.HashMap;

public class Config {

    public Config(String _configDataClassName) {
        this._configDataClassName = _configDataClassName;
    }

    private static String _configDataClassName;
    private static HashMap<String, Object> _config = null;
    private static boolean _configUnavailable = false;

    private HashMap<String, Object> getBuildConfig() {

        // The result is cached in static fields, so loading happens once per process; any
        // exception marks the config unavailable, and later calls return null without retrying.
        if (_config == null && !_configUnavailable) {
            try {

                // the config data class is looked up by name and instantiated as a map
                Class<?> configClass = Class.forName(_configDataClassName);

                _config = (HashMap<String, Object>) configClass.newInstance();

            } catch (Exception ex) {
                _configUnavailable = true;
            }
        }

        return _config;
    }

    /**
     * Returns null when the config is unavailable or the key is absent.
     */
    public Object getParamValue(String paramName) {
        return getBuildConfig() != null ? getBuildConfig().get(paramName) : null;
    }
}

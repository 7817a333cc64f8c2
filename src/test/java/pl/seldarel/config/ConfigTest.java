/*
 * Checks that Config, given the name of Data, a HashMap subclass whose constructor puts one
 * Boolean entry, answers that entry's key with its value and any other key with null.
 */
package pl.seldarel.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class ConfigTest {

    public static class Data extends HashMap<String, Object> {
        public Data() {
            put("excludeUnnecessaryExtensions", Boolean.TRUE);
        }
    }

    @Test
    public void readsTheConfigClassNamedAndAnswersNullForAnAbsentKey() {
        Config config = new Config(Data.class.getName());
        assertEquals(Boolean.TRUE, config.getParamValue("excludeUnnecessaryExtensions"));
        assertNull(config.getParamValue("absent"));
    }
}

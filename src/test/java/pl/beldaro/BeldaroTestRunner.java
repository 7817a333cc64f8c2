package pl.beldaro;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test on pl.beldaro's own build (its manifest and its resources laid over pl.aldenex's),
 * which the build describes in pl/beldaro/test_config.properties, as Robolectric's own
 * com/android/tools/test_config.properties describes pl.aldenex's.
 */
public class BeldaroTestRunner extends RobolectricTestRunner {

	public BeldaroTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		try (InputStream in = BeldaroTestRunner.class.getResourceAsStream("test_config.properties")) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties;
	}
}

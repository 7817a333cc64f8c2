package pl.pelnemex.shared

import org.robolectric.RobolectricTestRunner
import java.util.Properties

/**
 * Runs a test on pl.pelnemex.shared's own resource table (with the AndroidX resources its
 * activities read), which the build describes in pl/pelnemex/shared/test_config.properties, as
 * Robolectric's own com/android/tools/test_config.properties describes the shared one.
 */
class PelnemexTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties = Properties().apply {
        PelnemexTestRunner::class.java.getResourceAsStream("test_config.properties")!!.use { load(it) }
    }
}

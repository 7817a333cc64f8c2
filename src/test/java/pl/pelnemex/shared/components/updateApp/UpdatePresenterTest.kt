package pl.pelnemex.shared.components.updateApp

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.UpdateInfo

/**
 * The installed version (the manifest's 1.0) below hard forces the update; below soft offers it
 * once per soft version; otherwise nothing is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class UpdatePresenterTest {

    private val presenter = UpdatePresenter().apply {
        UpdatePresenter::class.java.getDeclaredField("sharedPref").apply { isAccessible = true }
            .set(this, RuntimeEnvironment.getApplication().getSharedPreferences("SKIPPED_VERSION_KEY", Context.MODE_PRIVATE))
    }

    private fun shows(info: UpdateInfo): Boolean =
        UpdatePresenter::class.java.getDeclaredMethod("checkVersionAndShowIfNeeded", UpdateInfo::class.java)
            .apply { isAccessible = true }.invoke(presenter, info) as Boolean

    private fun info(hard: String, soft: String) = UpdateInfo("Nowa wersja", "Opis", "https://store", hard, soft)

    @Test
    fun belowHardForcesTheUpdate() {
        val info = info(hard = "1.0.1", soft = "1.0.1")
        assertEquals(true, shows(info))
        assertEquals(true, info.force)
        // Forced each time, since nothing is stored for hard versions.
        assertEquals(true, shows(info(hard = "1.0.1", soft = "1.0.1")))
    }

    @Test
    fun belowSoftOffersEachSoftVersionOnce() {
        val info = info(hard = "0.9", soft = "1.10")
        assertEquals(true, shows(info))
        assertEquals(false, info.force)
        assertEquals(false, shows(info(hard = "0.9", soft = "1.10")))
        assertEquals(true, shows(info(hard = "0.9", soft = "2.0")))
    }

    @Test
    fun atOrAboveBothShowsNothing() {
        assertEquals(false, shows(info(hard = "1.0.0", soft = "1")))
    }
}

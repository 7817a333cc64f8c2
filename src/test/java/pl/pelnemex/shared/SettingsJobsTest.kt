package pl.pelnemex.shared

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.pelnemex.shared.components.updateApp.UpdateAppActivity
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.UpdateInfo
import java.time.Duration

/**
 * The settings panel from the top bar's button, against the stand-in API server, without the
 * player service (its TimePlayer opens Realm, whose JVM library is for x86-64 only).
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class SettingsJobsTest {

    @get:Rule
    val driver = PelnemexDriver()

    /** The launcher, past the welcome pages and the prompts, to the radio page and the settings. */
    private fun openSettings() {
        driver.launchToRadioPage()
        driver.waitUntil(20000) { "[Pelnemex play]" in driver.texts() }
        driver.tap("Ustawienia")
    }

    /**
     * The items and the version footer; a new main station from the picker takes the main place
     * on the radio page's multistream.
     */
    @Test
    fun mainStationPickerSwapsTheRadioPagesStation() {
        openSettings()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Stacja domyślna", "Pelnemex", "Polityka prywatności",
            "Licencje", "Ustawienia prywatności", "Wersja 1.0")))
        driver.tap("Stacja domyślna")
        assertTrue(driver.texts().containsAll(listOf("[Wybrano Pelnemex]", "[Pelnemex Kraków]", "[Pelnemex Warszawa]")))
        driver.tap("Pelnemex Kraków")
        assertTrue("[Wybrano Pelnemex Kraków]" in driver.texts())
        assertEquals("pel-krakow", AppAdministrator.instance.stationsManager.getSavedStation()?.uid)
        driver.tap("Wróć")
        driver.tap("Wróć")
        driver.waitUntil(10000) { "[Pelnemex Kraków play]" in driver.texts() }
    }

    /** The licences list opens a licence's link in the browser; a web item opens in the web modal. */
    @Test
    fun licencesAndWebItems() {
        openSettings()
        driver.tap("Licencje")
        driver.tap("https://www.apache.org/licenses/LICENSE-2.0")
        val started = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://www.apache.org/licenses/LICENSE-2.0"), started.data)
        driver.tap("Wróć")
        driver.tap("Polityka prywatności")
        assertEquals("https://www.radio-station.example/polityka-prywatnosci/", driver.webViewUrl())
    }

    /** The update prompt that the launcher starts when the server's versions ask for one, or null. */
    private fun updatePromptAtStart(versions: String): UpdateAppActivity? {
        System.setProperty("pelnemex.updateVersions", versions)
        try {
            driver.launch(playerService = false)
            driver.settle(Duration.ofSeconds(2))
        } finally {
            System.clearProperty("pelnemex.updateVersions")
        }
        val intent = shadowOf(driver.app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(UpdateAppActivity::class.java, intent).setup().get()
    }

    private fun buttons(activity: UpdateAppActivity): Map<String, () -> Boolean> {
        val found = mutableMapOf<String, () -> Boolean>()
        fun walk(node: SemanticsNode) {
            val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (click != null) found[it.text] = click }
            node.children.forEach { walk(it) }
        }
        fun roots(view: View) {
            if (view is RootForTest) walk(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i))
        }
        roots(activity.window.decorView)
        return found
    }

    /** Below the hard version the prompt can't be skipped; it comes at each start. */
    @Test
    fun forcedUpdatePrompt() {
        val prompt = updatePromptAtStart("1.1,1.1")!!
        assertTrue((prompt.intent.getSerializableExtra("update_info") as UpdateInfo).force)
        assertEquals(setOf("Zaktualizuj"), buttons(prompt).keys)
        assertTrue(updatePromptAtStart("1.1,1.1") != null)
    }

    /** Below the soft version the prompt can be skipped, and the skipped version is not offered again. */
    @Test
    fun optionalUpdatePromptSkipped() {
        val prompt = updatePromptAtStart("0.9,1.1")!!
        assertEquals(setOf("Zaktualizuj", "Nie teraz"), buttons(prompt).keys)
        buttons(prompt)["Nie teraz"]!!.invoke()
        assertTrue(prompt.isFinishing)
        assertNull(updatePromptAtStart("0.9,1.1"))
        assertTrue(updatePromptAtStart("0.9,1.2") != null)
    }
}

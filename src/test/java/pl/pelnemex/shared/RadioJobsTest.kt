package pl.pelnemex.shared

import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.pelnemex.shared.components.page.PageViewModel
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.MultistreamData
import pl.pelnemex.shared.networking.FrontApiClient
import java.time.Duration

/**
 * The first jobs of pl.pelnemex.shared run from the launcher as a person runs them (without the player
 * service, whose TimePlayer opens Realm; PelnemexStart plays): the prompts, the tabs and the radio page.
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class RadioJobsTest {

    @get:Rule
    val driver = PelnemexDriver()

    /**
     * The start past the welcome pages and the prompts (notifications refused), which the app shows
     * on its first start in the run, to the radio page.
     */
    private fun start() {
        driver.launch(playerService = false)
        if ("Dalej" in driver.texts()) {
            repeat(3) { tap("Dalej") }
            tap("Dalej")
            // Refused in the system's dialog (never ask again): the prompt stays until "Nie teraz".
            driver.answerPermissionRequest(false)
            tap("Nie teraz")
            tap("Dalej")
        }
        waitUntil(20000) { "Playlisty" in driver.texts() }
    }

    @Test
    fun welcomeAndPromptsAreShownOnceAndConsentAgainFromSettings() {
        start()
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
            UserMessagingPlatform.getConsentInformation(driver.app).consentStatus)

        // The next start goes straight to the tabs.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(driver.app, MainActivity::class.java)
        driver.controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil(20000) { "Playlisty" in driver.texts() }
        assertFalse("Dalej" in driver.texts())

        // Settings' ad agreements ask the consent service again (no form: the settings stay).
        tap("Ustawienia")
        waitUntil(5000) { "Stacja domyślna" in driver.texts() }
        tap("Ustawienia prywatności")
        assertTrue(driver.texts().toString(), "Stacja domyślna" in driver.texts())
    }

    @Test
    fun tabsGoBackInTheirOwnStackAndTheTopBarOpensSettings() {
        start()
        tap("Nawigacja Podcasty")
        waitUntil(10000) { "[Podcast Kulisy listy]" in driver.texts() }
        tap("Podcast Kulisy listy")
        waitUntil(10000) { "[Wróć]" in driver.texts() }
        tap("Nawigacja Radio")
        assertFalse("[Wróć]" in driver.texts())
        tap("Nawigacja Podcasty")
        tap("Wróć")
        assertTrue("[Podcast Rozmowy przy kawie]" in driver.texts() && "[Wróć]" !in driver.texts())

        tap("Ustawienia")
        assertTrue(driver.texts().toString(), "Stacja domyślna" in driver.texts())
        driver.activity.onBackPressedDispatcher.onBackPressed()
        driver.settle(Duration.ofMillis(1500))
        draw()
        assertFalse("Stacja domyślna" in driver.texts())
    }

    @Test
    fun radioPageShowsTheProgrammeAndOpensItsPodcastsAndTheShowcase() {
        start()
        // The multistream: the programme on air and its host, from the server's current programme.
        waitUntil(10000) { "Za chwilę:" in driver.texts() }
        val texts = driver.texts()
        assertTrue(texts.toString(), "TERAZ GRAMY" in texts)

        // The grid (third component): a tap opens that podcast in the radio tab.
        scrollPageTo(2)
        tap("Podcast Z koncertu")
        waitUntil(10000) { "[Wróć]" in driver.texts() && "[Z koncertu play]" in driver.texts() }
        tap("Wróć")

        // The showcase (fourth): a tap opens the web modal, its close button closes it.
        scrollPageTo(3)
        tapUnlabelled()
        assertTrue(driver.texts().toString(), "[Zamknij]" in driver.texts())
        tap("Zamknij")
        assertFalse("[Zamknij]" in driver.texts())
    }

    /** A page with two multistreams: each row's view model holds that row's stations. */
    @Test
    fun eachMultistreamOfAPageHasItsOwnStations() {
        driver.launch(playerService = false)
        val page = FrontApiClient.INSTANCE.getPage(MainActivity.CONFIG.radioPageUid).execute().body()!!
        val stations = page.components.firstNotNullOf { it.data as? MultistreamData }.elements
        val (first, second) = stations.take(1) to stations.drop(1)
        val model = PageViewModel(MainActivity.CONFIG.radioPageUid)
        assertEquals(first, model.getMultiStreamVM(first).items)
        assertEquals(second, model.getMultiStreamVM(second).items)
    }

    /** The phone draws each frame, and Compose lays out what changed when it draws. */
    private fun draw() {
        val root = driver.activity.window.decorView
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    private fun tap(label: String) {
        driver.tap(label)
        draw()
    }

    private fun waitUntil(timeoutMillis: Long, condition: () -> Boolean) = driver.waitUntil(timeoutMillis) { draw(); condition() }

    private fun roots(): List<RootForTest> {
        val found = mutableListOf<RootForTest>()
        fun walk(view: android.view.View) {
            if (view is RootForTest) found += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(driver.activity.window.decorView)
        return found
    }

    private fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach { walk(it) } }
        roots().forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    /** Scrolls the radio page as a person's swipe does, to its component at the index. */
    private fun scrollPageTo(index: Int) {
        nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null &&
            it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        driver.settle(Duration.ofMillis(1500))
        draw()
    }

    /** Taps the picture at the top of the page (the showcase has no text). */
    private fun tapUnlabelled() {
        val node = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
            .minBy { it.boundsInWindow.top.let { top -> if (top < 0) Float.MAX_VALUE else top } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        driver.settle(Duration.ofMillis(1500))
        draw()
    }
}

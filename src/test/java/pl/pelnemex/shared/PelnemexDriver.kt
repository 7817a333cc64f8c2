package pl.pelnemex.shared

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.session.MediaController
import android.media.session.MediaSession
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.player.AudioService
import pl.pelnemex.shared.player.MediaSessionProvider
import pl.pelnemex.shared.player.ads.GamService
import java.io.File
import java.lang.reflect.Proxy
import java.net.URL
import java.time.Duration
import javax.sound.sampled.AudioSystem
import kotlin.coroutines.ContinuationInterceptor

/**
 * Drives pl.pelnemex.shared under Robolectric as the phone does: points the app's API clients at the
 * stand-in server (pelnemex.apiServer), starts the launcher, and does the host's part that
 * Robolectric leaves out: it creates the manifest's content providers, creates the services the
 * activity binds and hands their binders to the connections, and delivers the answer to the
 * notification permission prompt, and tells the media player the length of the media it is handed.
 * It reads the screen from the Compose semantics tree and taps its nodes by their texts. As a test's
 * rule it starts the stand-in server before each test and stops it after.
 */
class PelnemexDriver : ExternalResource() {

    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    var audioService: AudioService? = null
    private var screens = 0
    private var audienceHits = 0

    /**
     * Starts the app from its launcher. The player service's TimePlayer opens Realm (its CastPlayer
     * does, when created), whose JVM native library is for x86-64 only: without playerService the
     * activity's bindings are refused, and the app runs without its player.
     */
    fun launch(playerService: Boolean = true): MainActivity {
        System.setProperty("pelnemex.apiServer", "http://127.0.0.1:${ContentServer.DEFAULT_PORT}/")
        // The phone's virtual machine by name: Retrofit and OkHttp read it to take Android's ways
        // (Retrofit answers on the main thread there).
        System.setProperty("java.vm.name", "Dalvik")
        // A phone online: its network has internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The phone's MediaPlayer reads the media it is handed; Robolectric's must be told its length.
        ShadowMediaPlayer.setMediaInfoProvider(::mediaInfo)
        // A new process: Compose's main-thread dispatcher (kept from the first test) has no dispatch
        // pending, as those of an earlier test were dropped with its main thread's queue.
        (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let { main ->
            for (flag in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch"))
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        }
        // Its DataStore (one a process, kept by its delegate) opens the new app's file, at the test's
        // first launch (a second one starts the activity again in the same process).
        if (!::controller.isInitialized)
            Class.forName("pl.pelnemex.shared.helpers.NotificationPrefKt").getDeclaredField("dataStore\$delegate")
                .apply { isAccessible = true }.get(null).let { delegate ->
                    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
                }
        // The phone creates the manifest's content providers when the app's process starts.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        // The phone creates a bound service when the activity binds it in onStart.
        if (playerService) bindServices()
        else for (service in listOf(AudioService::class.java, GamService::class.java))
            shadowOf(app).declareComponentUnbindable(ComponentName(app, service))
        controller.start().postCreate(null).resume().visible()
        // MainView shows its first screen once it has read the app's flags from storage.
        waitUntil(10000) { texts().isNotEmpty() && (!playerService || activity.playerReady.value) }
        return activity
    }

    /** Launches the app without its player and goes past the welcome pages and the prompts (not now) to the radio page. */
    fun launchToRadioPage() {
        launch(playerService = false)
        repeat(3) { tap("Dalej") }
        tap("Nie teraz")
        tap("Dalej")
        waitUntil(20000) { "Playlisty" in texts() }
    }

    /** The page the web modal's WebView has loaded, or null when none shows. */
    fun webViewUrl(): String? {
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }
    }

    /** The length of the audio the server serves at the data source's URL (none for other sources). */
    private fun mediaInfo(source: DataSource): ShadowMediaPlayer.MediaInfo? {
        val url = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
        return runCatching { AudioSystem.getAudioInputStream(URL(url).readBytes().inputStream()) }.getOrNull()
            ?.let { ShadowMediaPlayer.MediaInfo((it.frameLength * 1000 / it.format.frameRate).toInt(), 0) }
    }

    private fun bindServices() {
        val audio = Intent(app, AudioService::class.java)
        audioService = Robolectric.buildService(AudioService::class.java, audio).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.component, audioService!!.onBind(audio))
        val gam = Intent(app, GamService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gam, gam.component,
            Robolectric.buildService(GamService::class.java, gam).create().get().onBind(gam))
    }

    /** The person's answer to the system's permission dialog, delivered as the phone does. */
    fun answerPermissionRequest(granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: throw AssertionError("no permission requested")
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        settle(Duration.ofMillis(1500))
    }

    /**
     * The system's media session service, which Robolectric leaves out: hands the controller's
     * transport commands (ISessionController's play, playFromMediaId, next ...) to the app's session
     * (its ISessionCallback, with the caller's package, pid and uid), as the phone does.
     */
    fun connectToSession(controller: MediaControllerCompat): MediaControllerCompat {
        val session = MediaSessionProvider.instance.getSession(app).mediaSession as MediaSession
        val callback = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session)
        val binder = MediaController::class.java.getDeclaredField("mSessionBinder").apply { isAccessible = true }
        val framework = controller.mediaController as MediaController
        val robolectric = binder.get(framework)
        binder.set(framework, Proxy.newProxyInstance(binder.type.classLoader, arrayOf(binder.type)) { _, method, args ->
            val all = args ?: emptyArray()
            callback.javaClass.methods.firstOrNull { it.name == "on" + method.name.replaceFirstChar(Char::uppercaseChar) && it.parameterCount == all.size + 2 }
                ?.invoke(callback, all[0], Process.myPid(), Process.myUid(), *all.drop(1).toTypedArray())
                ?: method.invoke(robolectric, *all)
        })
        return controller
    }

    /** The player's state and the media notification's texts, as the person sees them. */
    fun playerState(): String {
        val notification = audioService?.let { shadowOf(it).lastForegroundNotification }
        val extras = notification?.extras
        return "player: ${AppAdministrator.instance.streamPlayer?.state?.value}, notification: " +
            "${extras?.getCharSequence(Notification.EXTRA_TITLE)} / ${extras?.getCharSequence(Notification.EXTRA_TEXT)}"
    }

    fun settle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        // The phone draws the window after a frame, and Compose places what has changed as it draws
        // (with Robolectric's native graphics, as the start command and the tests of the tabs run).
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) activity.window.decorView.draw(frame)
    }

    private val frame by lazy { Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }

    /** Runs the main thread (and the clock) while downloads go on, until the condition holds. */
    fun waitUntil(timeoutMillis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out on the screen: ${texts()}; ${playerState()}")
            settle(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun roots(): List<RootForTest> {
        val found = mutableListOf<RootForTest>()
        fun walk(view: View) {
            if (view is RootForTest) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** The texts and content descriptions (in brackets) a person sees, top to bottom. */
    fun texts(): List<String> {
        val texts = mutableListOf<String>()
        val window = activity.window.decorView.let { Rect(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
        fun walk(node: SemanticsNode) {
            // A list's items kept for reuse are composed but not placed: the person doesn't see them.
            if (!node.boundsInWindow.overlaps(window) || !node.layoutInfo.isPlaced) return
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotBlank()) texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { if (it.isNotBlank()) texts += "[$it]" }
            node.children.forEach { walk(it) }
        }
        roots().forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return texts
    }

    /** Taps the clickable node whose text or content description is the label (the last one drawn, over the others, if last). */
    fun tap(label: String, last: Boolean = false) {
        fun find(node: SemanticsNode): List<SemanticsNode> {
            val labels = (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())
            val found = label in labels && node.config.getOrNull(SemanticsActions.OnClick) != null
            return (if (found) listOf(node) else emptyList()) + node.children.flatMap { find(it) }
        }
        val nodes = roots().flatMap { find(it.semanticsOwner.rootSemanticsNode) }
        val node = (if (last) nodes.lastOrNull() else nodes.firstOrNull())
            ?: throw AssertionError("nothing to tap labelled $label among ${texts()}")
        println("  [tap] $label")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(Duration.ofMillis(1500))
    }

    /** Scrolls the screen's vertical list by the distance (as far as it goes), as a person's swipe does. */
    fun scroll(distance: Float): Boolean {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && node.config.getOrNull(SemanticsActions.ScrollBy) != null) node
            else node.children.firstNotNullOfOrNull { find(it) }
        val node = roots().firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) } ?: throw AssertionError("no list among ${texts()}")
        println("  [scroll] $distance")
        node.config[SemanticsActions.ScrollBy].action!!.invoke(0f, distance)
        settle(Duration.ofMillis(500))
        return true
    }

    /** Prints the texts a person sees and draws the screen into target/screen-pelnemex-NN-NAME.png. */
    fun showScreen(name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(1, root.width), maxOf(1, root.height), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target", String.format("screen-pelnemex-%02d-%s.png", ++screens, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} -> $file")
        texts().forEach { println("  $it") }
        // The screens sent to Gemius audience since the last one shown (the stand-in SDK logs each).
        ShadowLog.getLogsForTag("GemiusAudience").drop(audienceHits).forEach { audienceHits++; println("  [gemius audience] ${it.msg}") }
    }

    /** Starts the stand-in server, unless the server of another test class (in another sandbox) answers on the port. */
    override fun before() {
        try {
            ContentServer.start(ContentServer.DEFAULT_PORT)
        } catch (e: java.net.BindException) {
        }
    }

    override fun after() = ContentServer.stop()
}

/*
 * Plays items through a hidden WebView that loads a bundled HTML player, driving it by evaluating
 * JavaScript and receiving status strings back through a bridge named Android. Setup starts at
 * construction: the SDK user agent is requested, and the WebView is configured and the page loaded
 * in that callback. play initialises the page's player only when the item id changes, then asks it
 * to play unless it reports busy. Status callbacks are posted to the main thread and become
 * PlayerState updates, or an ad-progress query whose result becomes the listener's ad text.
 */
package pl.pelnemex.shared.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import com.gemius.sdk.Config
import com.google.gson.Gson

import pl.pelnemex.shared.analytics.AnalyticsManager
import pl.pelnemex.shared.helpers.LabelGenerator

class Yplayer(private val context: Context, override var listener: SubPlayerListener?) : SubPlayerInterface {

    private val sourceWebView: WebView = WebView(context)
    private var currentItem: StreamPlayerItem? = null

    init {
        userAgent()
    }

    override fun play(item: StreamPlayerItem, playPrerollAd: Boolean) {
        // A repeated play with the same item id skips initialisation and only asks the already
        // prepared player to play.
        if (currentItem?.itemId != item.itemId) {
            preparePlayer(item, playPrerollAd)
            currentItem = item
        }
        playIfNotBusy()
    }

    /**
     * force is not used; every call asks the page's player to stop.
     */
    override fun pauseStop(force: Boolean) {
        evaluate("javascript:player.stop()")
    }

    private fun userAgent() {
        // The WebView is configured and the page loaded only when this callback delivers the user
        // agent.
        Config.getSdkUserAgent(context) { userAgent: String -> prepareWebView(userAgent) }
    }

    override fun onDestroy() {
        pauseStop()
        listener = null
        // The bridge is removed before destroy so the page can no longer call into this object.
        sourceWebView.removeJavascriptInterface("Android")
        sourceWebView.destroy()
    }

    private fun preparePlayer(item: StreamPlayerItem, playPrerollAd: Boolean) {
        val engine = item.midrollEngine
        if (engine == null) {
            error("Brak ad engine")
            return
        }
        // The preroll tag is sent only when requested and present; otherwise an empty tag is
        // passed.
        val tag = if (playPrerollAd && item.gamTag != null) item.gamTag else ""
        val syncGamUrl = engine.gamAppMidrollUrl
        // initPlayer takes positional arguments, each JSON-encoded so quotes or backslashes in
        // URLs and names cannot break the script; 'PlayerAd' and '1280x720' are fixed literals.
        evaluate("javascript:initPlayer(${jsString(engine.playerAdApiUrl)}, ${jsString(item.sourceURL)}, ${jsString(engine.playerAdMidrollUrl)}, ${jsString(tag)}, ${jsString(syncGamUrl)}, 'PlayerAd', ${jsString(AnalyticsManager.instance.gemiusStreamId)}, '1280x720', ${jsString(item.analyticName)}, ${jsString(engine.playerAdApiTag)})")
    }

    /**
     * Encodes the value's text as a quoted, escaped JavaScript string literal. For example, a null
     * value becomes the quoted text null, not a JavaScript null.
     */
    private fun jsString(value: Any?): String {
        return Gson().toJson(value.toString())
    }

    private fun prepareWebView(userAgent: String) {
        // Remote WebView debugging is enabled only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val webSettings = sourceWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.allowUniversalAccessFromFileURLs = false
        // Lets the page start media without a user tap, since playback is triggered from code.
        webSettings.mediaPlaybackRequiresUserGesture = false
        sourceWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view : WebView?, url : String?) {
                super.onPageFinished(view, url)
            }
        }
        // The bridge is registered before loadUrl so the page can reach window.Android once it
        // loads.
        sourceWebView.addJavascriptInterface(WebAppInterface(context), "Android")
        sourceWebView.settings.userAgentString = userAgent
        sourceWebView.loadUrl("file:///android_asset/yplayer_android.html")
    }

    private fun evaluate(function: String) {
        // The result is only logged, so callers cannot observe it.
        sourceWebView.evaluateJavascript(function) {
            s -> Log.d("YplayerTest", "result for: $function -> $s")
        }
    }

    private fun getAdInfo() {
        sourceWebView.evaluateJavascript("javascript:player.ad.progress") {
            // evaluateJavascript reports an absent or null value as the text null, so parsing
            // happens only when progress exists.
            s -> if (s != "null") {
                val adStatus = Gson().fromJson(s, YPlayerAdStatus::class.java)
                // Remaining seconds: duration 30 with currentTime 12.5 gives 17.5, which is
                // truncated to 17 before formatting and followed by the position, such as (1 z 3).
                val time = adStatus.duration - adStatus.currentTime
                listener?.adUpdate("${LabelGenerator.durationDescription(time.toLong())} (${adStatus.position} z ${adStatus.totalCount})")
            }
        }
    }

    private fun playIfNotBusy() {
        sourceWebView.evaluateJavascript("javascript:player.busy") {
            s -> kotlin.run {
                Log.d("YplayerTest", "isBusy -> $s")
                // The result is the JSON text of player.busy, so only the exact text false starts
                // playback; true, null or undefined leave the player waiting.
                if (s == "false") {
                    evaluate("javascript:player.play()")
                }
            }
        }
    }

    private fun statusChanged(status: String) {
        // Unrecognised status strings are ignored. AD_BLOCK_END reports the preroll as played
        // before switching to PLAYING.
        when(status) {
            "AD_PLAY" -> listener?.updateState(PlayerState.WAITING_FOR_ADS_END)
            "PLAY" -> listener?.updateState(PlayerState.PLAYING)
            "STOP" -> listener?.updateState(PlayerState.STOPPED)
            "AD_BLOCK_END" -> {
                listener?.prerollPlayed()
                listener?.updateState(PlayerState.PLAYING)
            }
            "STATE_CHANGE" -> getAdInfo()
        }
    }

    private fun error(reason: String) {
    }

    inner class WebAppInterface(private val context: Context) {
        @JavascriptInterface
        fun updateStatus(status: String) {
            Log.d("YplayerTest", "yplayer update status: $status")

            // Methods exposed to JavaScript run on a WebView background thread, so the status is
            // handled on the main looper before it reaches the listener or the WebView.
            Handler(Looper.getMainLooper()).post { statusChanged(status) }
        }
    }
}

/*
 * Plays one short audio clip at a time from a URL with an Android MediaPlayer. play stops any clip
 * in progress, prepares the new one asynchronously and starts it when ready. The optional
 * completion callback is kept until the clip finishes, is stopped, or fails during setup; it is
 * then invoked and cleared, so it fires at most once.
 */
package pl.pelnemex.shared.player

import android.media.MediaPlayer
import android.util.Log
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager

class HookPlayer() {
    private var mediaPlayer: MediaPlayer? = null
    private var completion: (() -> Unit)? = null

    var currentHook: String? = null

    fun play(urlString: String, completion: (() -> Unit)? = null) {
        // These early returns neither play anything nor invoke completion. The offline case
        // registers an empty network retry.
        if (AppAdministrator.instance.interstitialShowed == false) return
        if (AppAdministrator.instance.networkMonitor.isConnected.value == false) {
            RequestQueueManager.getInstance().addRetry(AppErrorType.Network) { }
            return
        }
        stop()

        currentHook = urlString
        this.completion = completion

        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(urlString)
                setOnPreparedListener {
                    start()
                }
                setOnCompletionListener {
                    this@HookPlayer.completion?.invoke()
                    this@HookPlayer.completion = null
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            Log.e("HookPlayer", "Invalid URL or playback error: $urlString", e)
            mediaPlayer?.release()
            mediaPlayer = null
            this.completion?.invoke()
            this.completion = null
        }
    }

    fun stop() {
        // A pending completion runs first, so a clip replaced by a new play() still reports that
        // it ended.
        completion?.invoke()
        completion = null

        currentHook = null
        mediaPlayer?.apply {
            stop()
            reset()
            release()
        }
        mediaPlayer = null
    }

    fun onDestroy() {
        stop()
    }
}

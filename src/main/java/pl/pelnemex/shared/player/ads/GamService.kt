/*
 * Plays IMA audio ads through the shared StreamPlayer's ExoPlayer. It acts as IMA's ad player and
 * as the listener that turns IMA events into player callbacks. A caller runs initialize, then
 * startAd, which builds a fresh AdsLoader and requests the tag; the loaded AdsManager is
 * initialised and started on LOADED. IMA then drives playAd, pauseAd and stopAd, while a timer and
 * ExoPlayer state changes feed progress and lifecycle back to IMA's callbacks. Each finish goes
 * through adsFinish, which clears the label, detaches from ExoPlayer and reports the outcome to
 * the player.
 */
package pl.pelnemex.shared.player.ads

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

import java.util.Timer
import java.util.TimerTask

import pl.pelnemex.shared.analytics.AdFormat
import pl.pelnemex.shared.analytics.AnalyticsConstants
import pl.pelnemex.shared.analytics.AnalyticsManager
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.model.AdInfo
import pl.pelnemex.shared.player.StreamEventType
import pl.pelnemex.shared.player.StreamPlayer

class GamService : Service(), AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener, AdEvent.AdEventListener,
    VideoAdPlayer, Player.Listener, ContentProgressProvider, AnalyticsListener {

    private val POLLING_TIME_MS: Long = 500
    private val INITIAL_DELAY_MS: Long = 250

    var player: StreamPlayer? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * The ad IMA most recently asked to play. playAd compares against it to tell a resume from a
     * new ad, and progress and state callbacks are skipped while it is null.
     */
    private var currentAd: AdMediaInfo? = null
    private var timer: Timer? = null
    /**
     * Callbacks IMA registers through addCallback; every playback notification is sent to all of
     * them in registration order.
     */
    private val videoCallbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = mutableListOf()
    /**
     * Set only by initialize, so initialize must run before startAd or playAd; otherwise reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Pod position label such as "(2 z 3)". It is set on STARTED, appended to each progress update
     * and cleared by adsFinish.
     */
    private var countInfo: String = ""

    /**
     * Mapped form of the ad from the latest LOADED event; cleared when ads finish or managers are
     * released.
     */
    var currentSimpleAd: AdInfo? = null

    fun initialize(context: Context, player: StreamPlayer){
        Log.d("GamService", "initialize ")
        this.player = player
        this.context = context
    }

    /**
     * Each call builds a new loader before requesting, so a repeated call replaces the previous
     * loader reference instead of reusing it.
     */
    fun startAd(adTag: String) {
        Log.d("GamService", "startad: $adTag")
        prepareAds()
        requestAd(adTag)
    }

    private fun prepareAds(){
        Log.d("GamService", "prepareAds")
        val settings = ImaSdkFactory.getInstance().createImaSdkSettings()
        // Audio-only display container whose ad player is this service, so IMA routes playAd,
        // pauseAd and stopAd here.
        val container = ImaSdkFactory.createAudioAdDisplayContainer(context, this)
        adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, settings, container)
        adsLoader?.addAdsLoadedListener(this)
        adsLoader?.addAdErrorListener(this)
        // Registered so ExoPlayer state changes can be forwarded to IMA; adEnd removes it again
        // when the ads finish.
        player?.exoPlayer?.addListener(this)
    }

    override fun onDestroy() {
        Log.d("GamService", "onDestroy")
        stopAdTracking()
        releaseManagers()
        player?.exoPlayer?.removeListener(this)
        player = null
        super.onDestroy()
    }

    /**
     * Hands bound clients the service instance itself, so they can call initialize and startAd on
     * it directly.
     */
    inner class ServiceBinder(val boundService: GamService) : Binder()

    override fun onBind(intent: Intent?): IBinder {
        return ServiceBinder(this)
    }

    private fun releaseManagers(){
        Log.d("GamService", "releaseManagers ")
        adsManager?.destroy()
        adsManager = null
        adsLoader = null
        currentSimpleAd = null
    }

    private fun startAdTracking() {
        Log.d("GamService", "startAdTracking ")
        // The null check keeps a second timer from starting when playAd is called again to resume
        // the same ad.
        if (timer == null) {
            timer = Timer()
            val updateTimerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the update is posted to the
                    // main looper before it reads ExoPlayer and calls IMA callbacks.
                    Handler(Looper.getMainLooper()).post { sendProgressUpdate() }
                }
            }
            // Arguments are delay then period: the first progress push comes 500 ms after tracking
            // starts and then repeats every 250 ms.
            timer?.schedule(updateTimerTask, POLLING_TIME_MS, INITIAL_DELAY_MS)
        }
    }

    private fun stopAdTracking() {
        // A cancelled Timer cannot be rescheduled, so the reference is dropped and startAdTracking
        // creates a new one.
        timer?.cancel()
        timer = null
    }

    private fun adEnd(success: Boolean, errorDescription: String? = null){
        Log.d("GamService", "adEnd")
        currentSimpleAd = null
        // Undoes the listener added in prepareAds, so later content playback no longer reaches
        // this service's ExoPlayer callbacks.
        player?.exoPlayer?.removeListener(this)
        player?.allAdsFinished(success)
    }

    /**
     * Ad playback position in whole seconds, truncated, or 0 when there is no manager or progress;
     * for example, 12,750 ms gives 12.
     */
    fun offset(): Int {
        val adProgress: VideoProgressUpdate? = adsManager?.adProgress
        val milisec: Long? = if (adsManager != null && adProgress != null) adProgress.currentTimeMs else null
        return ((milisec ?: 0L)/1000L).toInt()
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.d("GamService", "addAdErrorListener " + adErrorEvent.error)
        // Posted to the main looper so the finish path and player callbacks run on the main
        // thread, regardless of the calling thread.
        Handler(Looper.getMainLooper()).post { adsFinish(success = false) }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        Log.d("GamService", "onAdsManagerLoaded")
        // Any earlier manager is destroyed before its reference is overwritten by the newly loaded
        // one.
        adsManager?.destroy()
        adsManager = adsManagerLoadedEvent.adsManager
        adsManager?.addAdEventListener(this)
        adsManager?.addAdErrorListener(this)
        // init only prepares the manager; playback is started later, when the LOADED event
        // arrives.
        adsManager?.init()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        if(adEvent.type != com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.AD_PROGRESS){
            Log.d("GamService", "onAdEvent: $adEvent")
        }
        // Offset and ad are computed for every event, including progress ticks; a null ad maps to
        // the placeholder AdInfo.
        val offset = offset()
        val ad: AdInfo = simpleAdFromGamAd(adEvent.ad)
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                currentSimpleAd = ad
                AnalyticsManager.instance.sendEvent(AnalyticsConstants.GAM_PREROLL_AUDIO, mapOf<String, String>("pre_roll_event_value" to "0.015"))
                adsManager?.start()
                player?.adEvent(StreamEventType.NEW_PROGRAM, ad, offset)
            }
            AdEvent.AdEventType.PAUSED -> {
                // A pause ends the ad session as failed before PAUSE is reported, so the player
                // receives allAdsFinished(false) first.
                adsFinish(success = false)
                player?.adEvent(StreamEventType.PAUSE, ad, offset)
            }
            AdEvent.AdEventType.RESUMED -> {
                player?.adEvent(StreamEventType.PLAY, ad, offset)
            }
            AdEvent.AdEventType.COMPLETED -> {
                player?.adEvent(StreamEventType.COMPLETE, ad, offset)
            }
            AdEvent.AdEventType.STARTED -> {
                EventSender.adImpression(AdFormat.PreRoll, "app", ad.name)
                player?.adEvent(StreamEventType.PLAY, ad, offset)
                // For example, position 2 of 3 gives "(2 z 3)"; without pod info the label is
                // empty.
                countInfo = adEvent.ad?.adPodInfo?.let { "(${it.adPosition} z ${it.totalAds})" } ?: ""
            }
            AdEvent.AdEventType.AD_PROGRESS -> {
                // Remaining seconds from the progress provider, with each part truncated
                // separately: duration 30,000 ms and position 12,400 ms give 30 - 12 = 18.
                player?.adUpdate(LabelGenerator.durationDescription((contentProgress.durationMs/1000)- (contentProgress.currentTimeMs/1000)) + " $countInfo" )
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                player?.adEvent(StreamEventType.PAUSE_REQUESTED, ad, offset)
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                // IMA asking for content to resume is treated as the successful end of all ads.
                adsFinish(success = true)
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR ->{
                adsFinish(success = false)
            }
            else -> {
            }
        }
    }

    /**
     * Shared finish path: clears the pod label and the player's ad text, then reports the outcome
     * through adEnd.
     */
    private fun adsFinish(success: Boolean) {
        Log.d("GamService", "adsFinish")
        countInfo = ""
        player?.adUpdate("")
        adEnd(success)
    }

    private fun simpleAdFromGamAd(gamAd: Ad?): AdInfo {
        return gamAd?.let {
            AdInfo(it.adId, it.title, it.duration)
        } ?: AdInfo("ZPR","ZPR",1.0)
    }

    private fun requestAd(adTagUrl: String) {
        Log.d("GamService", "requestAd")
        val request = ImaSdkFactory.getInstance().createAdsRequest()
        request.setAdTagUrl(adTagUrl)
        request.setContentProgressProvider(this)
        // If no loader exists, the request is skipped and the ads end at once as failed.
        adsLoader?.requestAds(request) ?: run { adsFinish(success = false) }
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // This is to show the ads Progress
        return if (currentAd != null && player != null) {
            // Position and duration come from the shared ExoPlayer, which playAd loaded with the
            // ad media.
            val position: Long = player!!.exoPlayer.currentPosition
            val duration: Long = player!!.exoPlayer.duration
            VideoProgressUpdate(position, duration)
        } else VideoProgressUpdate.VIDEO_TIME_NOT_READY
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // Unused.
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        Log.d("GamService", "playAd adMediaInfo: $adMediaInfo")
        startAdTracking()
        // A repeated playAd for the same ad, as after a pause, only notifies resume and continues
        // playback without reloading media.
        if (currentAd == adMediaInfo) {
            for (callback in videoCallbacks) {
                callback.onResume(adMediaInfo)
            }
        } else {
            currentAd = adMediaInfo
            for (callback in videoCallbacks) {
                callback.onPlay(adMediaInfo)
            }
            // A new ad replaces ExoPlayer's current media source with a progressive source built
            // from the ad URL.
            val defDataSource: DataSource.Factory = DefaultDataSource.Factory(context)
            val mediaItem: MediaItem = MediaItem.fromUri(adMediaInfo.url)
            val mediaSource: MediaSource =
                ProgressiveMediaSource.Factory(defDataSource).createMediaSource(mediaItem)
            player?.exoPlayer?.setMediaSource(mediaSource)
            player?.exoPlayer?.prepare()
        }
        // Set in both branches, so playback starts once preparation completes, or continues after
        // a pause.
        player?.exoPlayer?.playWhenReady = true


    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.d("GamService", "pauseAd adMediaInfo: $adMediaInfo")
        stopAdTracking()
        for (callback in videoCallbacks) {
            callback.onPause(adMediaInfo)
        }
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.d("GamService", "stopAd adMediaInfo: $adMediaInfo")
        stopAdTracking()
        // Reports the current ad as ended to every registered callback.
        notifiAdEnded()
    }

    override fun release() {
        Log.d("GamService", "VideoAdPlayer RELEASE")
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        Log.d("GamService", "addCallback $callback")
        videoCallbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        Log.d("GamService", "removeCallback $callback")
        videoCallbacks.remove(callback)
    }

    private fun notifiAdEnded() {
        Log.d("GamService", "notifiAdEnded ad $currentAd")
        for (callback in videoCallbacks) {
            currentAd?.let { callback.onEnded(it) }
        }
    }

    fun sendProgressUpdate() {
        for (callback in videoCallbacks) {
            // Skipped for each callback while no ad is current, so timer ticks before playAd has
            // run send nothing.
            currentAd?.let { callback.onAdProgress(it, adProgress) }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d("GamService", "onPlaybackStateChanged playbackState: $playbackState")
        // States are forwarded only while an ad is current: ENDED as onEnded, READY as onLoaded
        // and BUFFERING as onBuffering; other states are ignored.
        if (currentAd != null) {
            when (playbackState) {
                Player.STATE_ENDED -> notifiAdEnded()
                Player.STATE_READY -> {
                    for (callback in videoCallbacks) {
                        callback.onLoaded(currentAd!!)
                    }
                }
                Player.STATE_BUFFERING -> {
                    for (callback in videoCallbacks) {
                        callback.onBuffering(currentAd!!)
                    }
                }
            }
        }
    }

    override fun getContentProgress(): VideoProgressUpdate {
        //This should be pointing to the progress of the content, not the ads.
        return adProgress
    }

    override fun getVolume(): Int {
        // ExoPlayer volume from 0 to 1 is scaled to 0 to 100, so 0.5 gives 50; without a player it
        // reports 100.
        return ((player?.exoPlayer?.volume ?: 1f) * 100).toInt()
    }


}

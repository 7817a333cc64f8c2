/*
 * Plays one StreamPlayerItem at a time through ExoPlayer, optionally running a preroll ad through
 * GamService first, and reports progress as PlayerState changes to the SubPlayerListener and as
 * analytics events. A play request goes from play through playNewStream and playStream, then
 * either to playAdsBeforeStream, which hands control to the ad service until allAdsFinished, or
 * straight to preparePlayerAndPlay and playLocal, which builds the media source. ExoPlayer
 * callbacks arrive only while this object is registered as its listener; it is removed during ads
 * and added again before the stream starts. currentItem is shared by all these paths, and the ad
 * and player callbacks read it with !!.
 */
package pl.pelnemex.shared.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import pl.pelnemex.shared.analytics.AnalyticsManager
import pl.pelnemex.shared.analytics.PlayerEventHandler
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.AdInfo
import pl.pelnemex.shared.player.ads.GamService
import pl.pelnemex.shared.player.ads.GamServiceListener

class StreamPlayer(private val context: Context, override var listener: SubPlayerListener?) : SubPlayerInterface, Player.Listener, GamServiceListener {

    private var gamService: GamService? = null

    var eventListener: PlayerEventListener = PlayerEventHandler()

    /**
     * The listener is told before the field changes, so reading state from inside updateState
     * still gives the previous value.
     */
    var state: PlayerState = PlayerState.UNKNOWN
        set(value) {
            listener?.updateState(value)
            field = value
        }

    /**
     * Compared with == elsewhere; StreamPlayerItem does not override equals, so that is an
     * identity check on the object.
     */
    private var currentItem: StreamPlayerItem? = null

    // Set by the restart after an error, and cleared by a new play or once the stream plays.
    private var restartedAfterError = false

    lateinit var exoPlayer: ExoPlayer

    private lateinit var focusWrapper: AudioFocusWrapper

    init {
        initPlayer()
    }

    private fun initPlayer() {
        // Buffer durations in ms: keep at least 50 s and at most 95 s buffered, start playback
        // after 13 s, and after a rebuffer wait for 20 s. A target of -1 leaves the byte limit to
        // the default computation, and because time is not prioritized, loading stops at that byte
        // limit even below 50 s.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
            .setBufferDurationsMs(50000, 95000, 13000, 20000)
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build()

        exoPlayer = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()

        // The audio attributes are passed only to the focus wrapper; the ExoPlayer is built
        // without them.
        focusWrapper = AudioFocusWrapper(audioAttributes, audioManager, this)

        // Foreground mode keeps the player's resources held while idle so a restart is quicker;
        // release in onDestroy frees them.
        exoPlayer.setForegroundMode(true)
    }

    override fun onDestroy() {
        gamService?.onDestroy()
        listener = null
        focusWrapper.abandonAudioFocus()
        exoPlayer.stop()
        exoPlayer.removeListener(this)
        exoPlayer.release()
        // After release, a CLOSE is still sent for the current item: as an ad event if an ad was
        // holding the player, otherwise as a stream event.
        currentItem ?: return

        if (state == PlayerState.WAITING_FOR_ADS_END && gamService?.currentSimpleAd != null) {
            val analyticName = if (currentItem!!.content == PlayerContent.STREAM) currentItem!!.analyticName else currentItem!!.itemId
            val simpleAd = gamService!!.currentSimpleAd!!
            AnalyticsManager.instance.sendAdEvent(simpleAd, StreamEventType.CLOSE, gamService!!.offset(), analyticName)
        } else
            eventListener.newEvent(currentItem!!, StreamEventType.CLOSE)
    }

    private fun playNewStream(
        item: StreamPlayerItem,
        tryPlayAd: Boolean = true
    ) {
        // The same item object in a state other than STOPPED is already playing or waiting on ads,
        // so nothing restarts. Otherwise the old item gets a STOP before the switch.
        if (currentItem == item && state != PlayerState.STOPPED) return
        if (currentItem != null && state != PlayerState.STOPPED) {
            eventListener.newEvent(currentItem!!, StreamEventType.STOP)
            state = PlayerState.STOPPED
        }

        if (item.content == PlayerContent.STREAM)
            eventListener.newEvent(item, StreamEventType.NEW_PROGRAM)

        // A podcast only counts as a new program when its itemId changes, so resuming the same
        // episode with a new item object sends no NEW_PROGRAM; streams always send one.
        if (item.content == PlayerContent.PODCAST) {
            if (currentItem?.itemId != item.itemId)
                eventListener.newEvent(item, StreamEventType.NEW_PROGRAM)
        }
        playStream(item, tryPlayAd)
    }

    private fun playStream(
        item: StreamPlayerItem,
        tryPlayAd: Boolean = true
    ) {
        if (currentItem == item && state != PlayerState.STOPPED) return
        if (state == PlayerState.PLAYING)
            exoPlayer.stop()

        focusWrapper.requestAudioFocus()
        // Set before the ad starts, because the ad callbacks read it.
        currentItem = item
        if (tryPlayAd)
            playAdsBeforeStream()
        else
            preparePlayerAndPlay()
    }

    private fun playAdsBeforeStream() {
        val gamTag = currentItem?.gamTag
        if (gamTag != null && gamService != null) {
            gamService?.startAd(gamTag)
            // Detached so ExoPlayer state changes during the ad cannot move state or send stream
            // events; preparePlayerAndPlay attaches it again once allAdsFinished is called.
            exoPlayer.removeListener(this)
        } else preparePlayerAndPlay()
    }

    private fun preparePlayerAndPlay() {
        exoPlayer.addListener(this)
        playLocal()
    }

    private fun stop(sendEvent: Boolean = true, force: Boolean = false) {
        // && binds tighter than ||, so this returns when there is no item, when already stopped,
        // or while an ad holds the player unless force is set.
        if (currentItem == null || state == PlayerState.WAITING_FOR_ADS_END && !force || state == PlayerState.STOPPED) return

        if (sendEvent) {
            // Streams report STOP, while podcasts and other content report PAUSE.
            if (currentItem!!.content == PlayerContent.STREAM) {
                eventListener.newEvent(currentItem!!, StreamEventType.STOP)
            } else eventListener.newEvent(currentItem!!, StreamEventType.PAUSE)
        }

        state = PlayerState.STOPPED
        focusWrapper.abandonAudioFocus()
        exoPlayer.stop()
    }

    override fun play(item: StreamPlayerItem, playPrerollAd: Boolean) {
        restartedAfterError = false
        playNewStream(item, playPrerollAd)
    }

    override fun pauseStop(force: Boolean) {
        stop(force = force)
    }

    fun pause() {
        exoPlayer.pause()
    }

    fun resume() {
        exoPlayer.play()
    }

    override fun seekTo(position: Long) {
        // Takes seconds and converts them to the milliseconds ExoPlayer expects, so 90 becomes
        // 90000.
        exoPlayer.seekTo(position * 1000)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // BUFFERING is reported only when loading happens while the player is stalled; loading
        // ahead during playback leaves the state unchanged.
        if (isLoading && exoPlayer.playbackState == Player.STATE_BUFFERING) {
            state = PlayerState.BUFFERING
        }
    }

    override fun setGamService(service: GamService) {
        gamService = service
        gamService?.initialize(context, this)
    }

    private fun playLocal() {
        val mediaItem = MediaItem.fromUri(currentItem!!.sourceURL)
        val userAgent = Util.getUserAgent(context, LabelGenerator.appName(context))
        val requestHeaders: MutableMap<String, String> = HashMap()
        requestHeaders["Referer"] = LabelGenerator.referer(context)
        val defaultHttpDataSourceFactory: DefaultHttpDataSource.Factory =
            DefaultHttpDataSource.Factory().setUserAgent(userAgent).setDefaultRequestProperties(requestHeaders)
        // A URL containing m3u8, in any letter case, is played as HLS; any other URL is played as
        // a single progressive file. Both send the app user agent and a Referer header.
        if (currentItem!!.sourceURL.contains("m3u8", true)) {
            val hlsDataSourceFactory = DefaultHlsDataSourceFactory(defaultHttpDataSourceFactory)
            val mediaSource = HlsMediaSource.Factory(hlsDataSourceFactory).createMediaSource(mediaItem)
            exoPlayer.setMediaSource(mediaSource)
        } else {
            val pMediaSource = ProgressiveMediaSource.Factory(defaultHttpDataSourceFactory).createMediaSource(mediaItem)
            exoPlayer.setMediaSource(pMediaSource)
        }
        exoPlayer.prepare()
        // The podcast resume offset is in seconds and is applied after prepare; an offset of 0
        // starts from the beginning.
        if (currentItem!!.offset > 0 && currentItem?.content == PlayerContent.PODCAST)
            seekTo(currentItem!!.offset.toLong())
        exoPlayer.play()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // These callbacks are ignored while an ad holds the player. READY can come again after
        // each rebuffer, and each time it sends another PLAY event.
        if (state != PlayerState.WAITING_FOR_ADS_END) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    onCompletion()
                }
                Player.STATE_IDLE -> {
                    // IDLE, for example after an error, stops without an event; stop returns early
                    // if the state is already STOPPED.
                    stop(sendEvent = false, force = false)
                }
                Player.STATE_READY -> {
                    eventListener.newEvent(currentItem!!, StreamEventType.PLAY)
                    playerReady()
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        playerError(error.message)
    }

    override val length: Long?
        get() {
            // Duration in milliseconds, or null while ExoPlayer does not know it, as with a live
            // stream.
            val d = exoPlayer.contentDuration
            return if (d != C.TIME_UNSET) d else null
        }

    override val position: Long
        get() = exoPlayer.currentPosition

    private fun playerError(message: String?) {
        if (currentItem == null) return
        sendErrorEvent(message)
        if (AppAdministrator.instance.networkMonitor.isConnected.value!!) {
            // Posted so the stop and restart run after this error callback has returned. The retry
            // skips the preroll. The !! throws if the connectivity value is not yet set. A stream
            // that fails again before it plays stays stopped.
            Handler(Looper.getMainLooper()).post {
                stop(sendEvent = false, force = false)
                if (!restartedAfterError) {
                    restartedAfterError = true
                    playNewStream(currentItem!!, false)
                }
            }
        } else {
            // When offline, playback stops now and a retry is queued under the network error type.
            // The retry replays currentItem through playNewStream without the preroll, and
            // playNewStream skips it if that same item is already running.
            stop(sendEvent = false, force = false)
            RequestQueueManager.getInstance().addRetry(AppErrorType.Network) {
                playNewStream(currentItem!!, false)
            }
        }
    }

    private fun sendErrorEvent(message: String?) {
        // A null error message is replaced with fixed fallback text, so the listener always gets a
        // string.
        val messageToSend = message ?: "brak danych"
        listener?.error(messageToSend)
    }

    private fun playerReady() {
        // Clearing the flag once playback starts lets a later failure get one more automatic
        // restart.
        restartedAfterError = false
        state = PlayerState.PLAYING
    }

    private fun onCompletion() {
        state = PlayerState.STOPPED
        if (currentItem?.content == PlayerContent.PODCAST) {
            // A finished podcast has its offset set to its length so that it reads as fully
            // played; a finished stream only becomes STOPPED.
            if (currentItem?.length != null) currentItem?.offset = currentItem?.length!!
            eventListener.newEvent(currentItem!!, StreamEventType.COMPLETE)
            listener?.streamEnded(currentItem!!.sourceURL)
        }
    }

    //ad stuff
    override fun allAdsFinished(success: Boolean) {
        // success is not checked, so the stream starts after the ads whether or not they played.
        // PLAYING is set before ExoPlayer is ready, and READY sets it again.
        state = PlayerState.PLAYING
        listener?.prerollPlayed()
        preparePlayerAndPlay()
    }

    override fun adUpdate(adInfo: String) {
        listener?.adUpdate(adInfo)
    }

    override fun adEvent(eventType: StreamEventType, ad: AdInfo, offset: Int) {
        if (eventType == StreamEventType.PAUSE_REQUESTED)
            // WAITING_FOR_ADS_END makes stop ignore non-forced calls and makes
            // onPlaybackStateChanged ignore ExoPlayer states until allAdsFinished sets PLAYING.
            state = PlayerState.WAITING_FOR_ADS_END
        // Streams are reported by analyticName and other content by itemId, the same rule
        // onDestroy uses.
        val analyticName = if (currentItem!!.content == PlayerContent.STREAM) currentItem!!.analyticName else currentItem!!.itemId
        AnalyticsManager.instance.sendAdEvent(ad, eventType, offset, analyticName)
    }
}

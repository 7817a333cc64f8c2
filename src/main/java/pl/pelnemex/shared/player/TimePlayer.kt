/*
 * Coordinates audio playback of stream and podcast items across local sub-players (StreamPlayer or
 * Yplayer), a cast player and a separate hook player for short fragments, and publishes the result
 * as StateFlows. play() checks canPlayItem, stops any hook, starts the buffer timer and sets
 * BUFFERING, then either loads the item on the cast player or picks a local sub-player on the main
 * thread. Sub-players report back through the SubPlayerListener overrides, which refresh the media
 * session state, the notification and _state. Media session callbacks and media-button intents
 * route system controls into play, pause and skip, and registered listeners are told about song,
 * ad and podcast-end changes.
 */
package pl.pelnemex.shared.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent

import androidx.media.session.MediaButtonReceiver

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.PlayerEventHandler
import pl.pelnemex.shared.analytics.SonarEvent
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.helpers.playlist.CurrentSongListener
import pl.pelnemex.shared.helpers.playlist.NowPlayingService
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.player.ads.AdCappingManager
import pl.pelnemex.shared.player.ads.GamService

class TimePlayer(private val context: Context) : BufferTimerListener, SubPlayerListener, CurrentSongListener {
    private var eventListener: PlayerEventListener = PlayerEventHandler()
    /**
     * Default step, in seconds, for rewindForward and rewindBackward.
     */
    private val seekTime = 10
    private val playerSonar: SonarEvent = SonarEvent()
    private val bufferTimer: BufferTimer = BufferTimer(this)

    private val callbacks: PlayerCallbacks = PlayerCallbacks()

    /**
     * Shared session from MediaSessionProvider; the broadcast receiver and updateNotification
     * fetch the same provider session.
     */
    val mMediaSession: MediaSessionCompat = MediaSessionProvider.instance.getSession(context)

    private var hookPlayer: HookPlayer? = null

    private var gamService: GamService? = null

    fun setGamService(service: GamService) {
        gamService = service
    }

    private var player: SubPlayerInterface? = null
    var nativePlayer: StreamPlayer = StreamPlayer(context, this)
    private val yPlayer: Yplayer = Yplayer(context, this)

    var currentItem: StreamPlayerItem? = null
        private set
    val currentTime: Int
        get() = positionInSecond
    /**
     * Converts the active player's milliseconds to whole seconds, e.g. 125500 becomes 125; null
     * when the local player is unset.
     */
    val length: Int?
        get() = when (playbackLocation) {
            PlaybackLocation.LOCAL -> player?.length
            PlaybackLocation.REMOTE -> castPlayer.getLength()
        }?.div(1000)?.toInt()

    private var cappingManager: AdCappingManager = AdCappingManager()

    /**
     * Only a podcast with a positive stored offset resumes mid-way, e.g. offset 90 loads at 90000
     * ms; streams and unset offsets (-1) start at 0.
     */
    private fun playRemote() {
        currentItem?.let {
            if (offset > 0 && it.content == PlayerContent.PODCAST)
                castPlayer.loadRemoteMedia(it, offset.toLong() * 1000, LabelGenerator.appName(context))
            else
                castPlayer.loadRemoteMedia(it, 0, LabelGenerator.appName(context))
        }
    }

    /**
     * Keeps the player's offset and the item's offset in step so a later play() of the same itemId
     * can carry it over.
     */
    private fun setOffset(value: Int) {
        offset = value
        currentItem?.offset = value
    }

    /**
     * With no item an ad is allowed; the capping key is the item's sourceURL or "global", the same
     * key prerollPlayed records against.
     */
    private fun shouldPlayAdBeforeStream(): Boolean {
        val item = currentItem ?: return true
        return cappingManager.shouldPlayAdBeforeStream(item.sourceURL ?: "global")
    }

    /**
     * -1 means no position saved yet; playRemote treats it like 0.
     */
    private var offset: Int = -1


    private val _state: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState.UNKNOWN)
    val state: StateFlow<PlayerState> = _state

    // Cast support
    var castPlayer: CastPlayer = CastPlayer(this)
    var playbackLocation: PlaybackLocation = PlaybackLocation.LOCAL



    /**
     * Runs during construction, so initMediaSession may only use properties declared above this
     * block; listeners and _hookState below are not yet initialized here.
     */
    init {
        initMediaSession()
    }
    private val listeners: MutableSet<TimePlayerListener> = mutableSetOf()

    fun addListener(listener: TimePlayerListener) {
        listeners += listener
    }

    fun removeListener(listener: TimePlayerListener) {
        listeners -= listener
    }

    /**
     * Only set, to true, by onPlayFromMediaId; after that, onPlay passes it as forceNative so
     * session-driven resumes keep the native player.
     */
    private var savedForce: Boolean = false
    fun play() {
        currentItem?.let {
            play(it)
        }
    }
    fun play(source: StreamPlayerItem, forceNative: Boolean = false) {
        // A refused item is dropped, except when offline, where canPlayItem queues a retry.
        if (!canPlayItem(source)) return

        stopFragment()

        // Replaying the same itemId inherits the offset saved by pause or seekTo, so a podcast
        // resumes where it stopped.
        if (currentItem?.itemId == source.itemId) {
            source.offset = currentItem?.offset ?: 0
        }
        currentItem = source

        // The timer later calls timeToCheckBufferingState, which stops playback if the state is
        // still BUFFERING.
        bufferTimer.startBuffering()
        _state.value = PlayerState.BUFFERING

        if (currentItem?.content == PlayerContent.STREAM) {
            startObservingPlayingStation()
        }

        // On cast, the local sub-player and any running cast session are paused before the new
        // media is loaded.
        if (playbackLocation == PlaybackLocation.REMOTE) {
            player?.pauseStop()
            castPlayer.pauseCast()
            // Remote playback support.
            playRemote()
        } else {
            // Player selection happens on the main thread after play() returns, so the posted
            // block reads currentItem as it is when it runs.
            Handler(Looper.getMainLooper()).post {
                when {
                    // Yplayer is used when the item has a midroll URL and native playback was not
                    // forced; session and car paths pass forceNative = true.
                    !source.midrollEngine?.gamAppMidrollUrl.isNullOrEmpty() && !forceNative -> player = yPlayer
                    else -> {
                        // Each stream play gets a fresh StreamPlayer after destroying the old one;
                        // podcasts reuse the existing instance.
                        if (currentItem?.content == PlayerContent.STREAM) {
                            nativePlayer.onDestroy()
                            nativePlayer = StreamPlayer(context, this)
                        }
                        player = nativePlayer
                        gamService?.let { player?.setGamService(it) }
                    }
                }
                player?.play(currentItem!!, shouldPlayAdBeforeStream())
            }
        }
    }

    fun pause(force: Boolean = false) {
        // Saves the podcast position so the next play() of the same item resumes there.
        if (currentItem?.content == PlayerContent.PODCAST) {
            setOffset(positionInSecond)
        }
        // Pause the remote player (Google Cast)
        if (playbackLocation == PlaybackLocation.REMOTE) {
            castPlayer.pauseCast()
        } else {
            // Pause the local player on the main thread.
            Handler(Looper.getMainLooper()).post { player?.pauseStop(force) }
        }
    }

    /**
     * Ignored while an ad plays; otherwise the main player is paused and any running hook is
     * replaced.
     */
    fun playFragment(hook: String) {
        if (_state.value == PlayerState.WAITING_FOR_ADS_END)
            return

        pause()
        stopFragment()
        hookPlayer = HookPlayer()
        // The completion callback resets hookState and drops the finished HookPlayer.
        hookPlayer?.play(hook) {
            _hookState.value = PlayerState.STOPPED
            hookPlayer = null
        }
        _hookState.value = PlayerState.PLAYING
    }

    fun stopFragment() {
        hookPlayer?.stop()
        hookPlayer = null
        _hookState.value = PlayerState.STOPPED
    }

    private val _hookState: MutableStateFlow<PlayerState> = MutableStateFlow(PlayerState.STOPPED)
    val hookState: StateFlow<PlayerState> = _hookState

    fun currentHook() = hookPlayer?.currentHook

    fun rewindForward(seconds: Int = seekTime) {
        if (currentItem?.content != PlayerContent.PODCAST) return
        // Podcast only; e.g. at 42 s with the default step this seeks to 52.
        seekTo((positionInSecond + seconds).toLong())
    }

    fun rewindBackward(seconds: Int = seekTime) {
        if (currentItem?.content != PlayerContent.PODCAST) return
        val newOffset = positionInSecond - seconds
        // Clamps at the start, e.g. 5 s minus 10 seeks to 0.
        if (newOffset > 0) seekTo(newOffset.toLong()) else seekTo(0)
    }

    /**
     * Position is in seconds, like positionInSecond. The pre-seek position is saved first, then
     * the SEEK event and the direction and distance are reported, e.g. from 30 to 40 sends
     * "forward" and "10".
     */
    fun seekTo(position: Long) {
        setOffset(positionInSecond)
        eventListener.newEvent(currentItem!!, StreamEventType.SEEK)

        if (currentTime < position) {
            EventSender.playerSeek("forward", (position - currentTime).toString(), "native")
        } else {
            EventSender.playerSeek("backward", (currentTime - position).toString(), "native")
        }

        // The target is stored as the offset before the player moves, so a replay resumes there.
        setOffset(position.toInt())
        when (playbackLocation) {
            PlaybackLocation.LOCAL -> player?.seekTo(position)
            PlaybackLocation.REMOTE -> castPlayer.seek(position)
        }
    }

    /**
     * Tears down every player and clears listeners; the instance is not reinitialized afterwards
     * in this class.
     */
    fun onDestroy() {
        NowPlayingService.instance.destroy()
        castPlayer.closeCast()
        player?.onDestroy()
        hookPlayer?.onDestroy()
        listeners.clear()
        player = null
        NotificationHelper.instance.clearNotifications()
    }

    fun updateNotification(artist: String, title: String, imageUrl: String?) {
        // Only streams show the item title as an extra line; the image falls back to the item
        // logo.
        val itemTitle = if (currentItem?.content == PlayerContent.STREAM) currentItem?.title
        else null
        NotificationHelper.instance.showAudioPlayerNotification(
            state.value,
            context,
            MediaSessionProvider.instance.getSession(context),
            artist, title, itemTitle, imageUrl ?: currentItem?.logo
        )
        listeners.forEach {
            it.playedInfoChanged()
        }
    }
    /**
     * Podcasts show their own title and subtitle; streams refresh through NowPlayingService, which
     * has this object as its playingListener once a stream starts.
     */
    private fun forceMediaSessionUpdate() {
        val item = currentItem ?: return
        if (item.content == PlayerContent.PODCAST) {
            val title = item.title
            val subtitle = item.subtitle ?: ""
            val imageUrl = item.logo
            updateNotification(title, subtitle, imageUrl)
        } else {
            NowPlayingService.instance.updatePlayerWithCurrentSong()
        }
    }

    /**
     * Check if the player can play selected item
     */
    private fun canPlayItem(item: StreamPlayerItem): Boolean {
        if (!AppAdministrator.instance.networkMonitor.isConnected.value) {
            // The retry calls play(item) with the default forceNative = false.
            RequestQueueManager.getInstance().addRetry(AppErrorType.Network) {
                play(item)
            }
            return false
        }
        // Nothing plays until AppAdministrator reports the interstitial as shown.
        if (!AppAdministrator.instance.interstitialShowed) return false
        if (_state.value == PlayerState.WAITING_FOR_ADS_END) return false
        // Restarting the same item locally is refused unless it is stopped; on cast it is allowed,
        // which playCurrentStreamOnCastIfNeeded depends on.
        if (item == currentItem && _state.value != PlayerState.STOPPED && playbackLocation == PlaybackLocation.LOCAL) return false

        return true
    }

    /**
     * Translates media session commands into calls on the enclosing player.
     */
    inner class PlayerCallbacks: MediaSessionCompat.Callback() {
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            if (mediaId.isNullOrEmpty()) return

            // Media IDs starting with "e/" are ignored; others are looked up as station IDs.
            if (!mediaId.startsWith("e/")) {
                var item: StreamPlayerItem? = null
                AppAdministrator.instance.stationsManager.getStation(mediaId)?.let {
                    item = StreamPlayerItemFactory().getItem(it)
                }

                item?.let {
                    savedForce = true
                    play(it, true)
                }
            }
        }

        override fun onPlay() {
            currentItem?.let {
                play(it, savedForce)
            }
        }

        /**
         * Pause is blocked during an ad, while onStop always pauses with force.
         */
        override fun onPause() {
            if (_state.value != PlayerState.WAITING_FOR_ADS_END) {
                pause(true)
            }
        }

        override fun onStop() {
            pause(true)
        }

        override fun onSkipToPrevious() {
            // Skipping applies only to streams and walks the car station list; a missing item ID
            // is looked up as "".
            if (currentItem?.content == PlayerContent.STREAM) {
                AppAdministrator.instance.stationsManager.getPreviousCarStation(currentItem?.itemId ?: "")?.let { station ->
                    play(StreamPlayerItemFactory().getItem(station), true)
                }
            }
        }

        override fun onSkipToNext() {
            if (currentItem?.content == PlayerContent.STREAM) {
                AppAdministrator.instance.stationsManager.getNextCarStation(currentItem?.itemId ?: "")?.let { station ->
                    play(StreamPlayerItemFactory().getItem(station), true)
                }
            }
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
            val event = mediaButtonEvent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            // Only key-down events for the three play/pause keys are handled here; everything else
            // goes to the default handling.
            if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                when(event.keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> { pause(); return true }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> { onPlay(); return true }
                    // Toggles on the published state: PLAYING pauses, any other state plays.
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { if (state.value == PlayerState.PLAYING) pause() else onPlay(); return true }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent)
        }
    }

    /**
     * Forwards media-button broadcasts to the shared session, whose callback is PlayerCallbacks
     * once a TimePlayer exists.
     */
    class LaunchPlayerBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_MEDIA_BUTTON) {
                MediaButtonReceiver.handleIntent(MediaSessionProvider.instance.getSession(context), intent)
            }
        }
    }

    private lateinit var mPlaybackState: PlaybackStateCompat.Builder
    private fun initMediaSession() {
        mMediaSession.setCallback(callbacks)

        // The builder is kept so updatePlaybackStateIfChanged can reuse these advertised actions
        // with a new state.
        mPlaybackState = PlaybackStateCompat.Builder().setActions(
            PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_PLAY_PAUSE
                    or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
        )
        mMediaSession.setPlaybackState(mPlaybackState.build())
        mMediaSession.isActive = true
    }


    /**
     * Requires a non-null currentItem; registers this object to receive current-song updates.
     */
    private fun startObservingPlayingStation() {
        NowPlayingService.instance.playingListener = this
        NowPlayingService.instance.observePlayingStation(currentItem!!)
    }

    /**
     * Truncates milliseconds, e.g. 65900 becomes 65.
     */
    private val positionInSecond
        get() = (position/1000).toInt()

    private val position: Long
        get() = when (playbackLocation) {
            PlaybackLocation.LOCAL -> player?.position ?: 0
            // A non-positive cast position falls back to the local player's position, then to 0.
            PlaybackLocation.REMOTE -> castPlayer.getPosition().takeIf { it > 0 }
                ?: player?.position ?: 0
        }

    private fun reportStreamEvent(event: StreamEventType, info: String? = null) {
    }
    /**
     * Publishes only when the state code differs from the controller's current one, so a repeated
     * state does not update the position.
     */
    private fun updatePlaybackStateIfChanged(newState: Int, position: Long = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, speed: Float = 1.0f) {
        val currentState = mMediaSession.controller.playbackState?.state

        if (currentState == null || currentState != newState) {
            mPlaybackState.setState(newState, position, speed)
            mMediaSession.setPlaybackState(mPlaybackState.build())
        }
    }

    override fun updateState(newState: PlayerState) {
        Log.d("TimePlayer", "update state: ${newState.name}")
        // These branches run before _state changes, so state.value still holds the previous state
        // inside them.
        when (newState) {
            PlayerState.PLAYING -> {
                playerSonar.start()
                reportStreamEvent(StreamEventType.PLAY)
                updatePlaybackStateIfChanged(PlaybackStateCompat.STATE_PLAYING)
                forceMediaSessionUpdate()
            }
            PlayerState.STOPPED -> {
                playerSonar.stop()
                reportStreamEvent(StreamEventType.STOP)
                updatePlaybackStateIfChanged(PlaybackStateCompat.STATE_PAUSED)
                forceMediaSessionUpdate()
            }
            // During an ad the session reports playing while the notification shows fixed ad text
            // with the item logo.
            PlayerState.WAITING_FOR_ADS_END -> {
                updateNotification("REKLAMA", "Wracamy za chwilę", currentItem?.logo)
                reportStreamEvent(StreamEventType.PLAY_AD)
                updatePlaybackStateIfChanged(PlaybackStateCompat.STATE_PLAYING)
            }
            else -> {}
        }
        _state.value = newState
    }

    override fun error(reason: String) {
        reportStreamEvent(StreamEventType.ERROR, reason)
    }

    /**
     * The contentId is not checked; listeners get the current item's IDs, with "" for a missing
     * parentId.
     */
    override fun streamEnded(contentId: String) {
        if (currentItem == null) return
        listeners.forEach {
            it.podcastFinished(currentItem!!.itemId, currentItem!!.parentId ?: "")
        }
    }

    override fun updatePlaybackLocation(location: PlaybackLocation) {
        playbackLocation = location
    }
    /**
     * Restores the item without starting playback; streams resume song observation.
     */
    override fun sessionRestored(item: StreamPlayerItem) {
        currentItem = item
        if (item.content == PlayerContent.STREAM) startObservingPlayingStation()
    }

    override fun playCurrentStreamOnCastIfNeeded() {
        // Replays only when playing; after a switch to cast, canPlayItem lets the same item
        // through.
        if (state.value == PlayerState.PLAYING) currentItem?.let { play(it) }
    }

    override fun adUpdate(info: String) {
        for (listener in listeners) listener.adInfoUpdated(info)
    }
    override fun prerollPlayed() {
        // Records the ad under the same key shouldPlayAdBeforeStream checks.
        cappingManager.adPlayedSuccessfully(currentItem?.sourceURL ?: "global")
        NowPlayingService.instance.updatePlayerWithCurrentSong()
    }

    override fun currentSongChanged(song: Song?) {
        song?.let {
            updateNotification(it.artistsDescription, it.name, it.image ?: it.thumb)
        } ?: run {
            // With no song, the notification text is blanked and the item logo is shown.
            updateNotification("", "", currentItem?.logo)
        }
    }

    override fun timeToCheckBufferingState() {
        // Still buffering when the timer fires: _state is set to STOPPED directly, bypassing
        // updateState's media session update, and the player is paused.
        if (state.value == PlayerState.BUFFERING)
            Handler(Looper.getMainLooper()).post {
                _state.value = PlayerState.STOPPED
                pause()
            }
    }

}

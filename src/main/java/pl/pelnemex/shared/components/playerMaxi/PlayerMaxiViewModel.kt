/*
 * Mirrors the shared stream player into Compose state for a full-size player screen: cover, logo,
 * source, titles, progress and time labels. The init block registers the view model as a time
 * listener and collects the player's state flow, and every emitted state runs updateState. For
 * podcast content, updateState fills the fields from the current item. While playing, a one-second
 * timer polls the player's current time into the progress and labels. For other content, the
 * fields come from the station's now-playing song. Seek, drag and toggle calls forward commands to
 * the player, and onCleared stops the timer and removes the listener.
 */
package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.pelnemex.shared.components.podcast.PodcastViewModel
import pl.pelnemex.shared.components.wasPlayed.WasPlayedViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.playlist.NowPlayingService
import pl.pelnemex.shared.helpers.secondsToTime
import pl.pelnemex.shared.player.PlayerContent
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayerItem
import pl.pelnemex.shared.player.TimePlayerListener

class PlayerMaxiViewModel(
    coverUrl: String = "",
    itemLogoUrl: String = "",
    title: String = "",
    source: String = "",
    subtitle: String = ""
) : ViewModel(),
    TimePlayerListener {
    companion object {
        /**
         * Passed to rewindForward and rewindBackward, and also added to or subtracted from
         * podcastProgress so the labels move before the next timer tick.
         */
        const val SEEK_INTERVAL = 10
    }

    private var episodesVM: PodcastViewModel? = null
    var item: StreamPlayerItem? = null
    private var playlistVM: WasPlayedViewModel? = null
    private var timer: Timer? = null
    var coverUrl = mutableStateOf(coverUrl)
        private set
    var itemLogoUrl = mutableStateOf(itemLogoUrl)
        private set
    var source = mutableStateOf(source)
        private set
    var title = mutableStateOf(title)
        private set
    var subtitle = mutableStateOf(subtitle)
        private set
    var podcastProgress = mutableIntStateOf(0)
        private set
    var elapsedTime = mutableStateOf("00:00")
        private set
    var remainingTime = mutableStateOf("00:00")
        private set
    private val _playerState = MutableStateFlow<PlayerState>(PlayerState.UNKNOWN)
    val playerState = _playerState.asStateFlow()
    var content = PlayerContent.PODCAST

    init {
        // If streamPlayer is null here, nothing is registered or collected, and the fields keep
        // their constructor values.
        AppAdministrator.instance.streamPlayer?.addListener(this)
        viewModelScope.launch {
            val player = AppAdministrator.instance.streamPlayer
            player?.state?.collect {
                updateState(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the timer stops its thread from launching ticks into a scope that has already
        // been cancelled.
        stopTimer()
        AppAdministrator.instance.streamPlayer?.removeListener(this)
    }

    /**
     * Built once, from the item's parentId at the first call (empty when there is no item), so a
     * later change of item does not rebuild it.
     */
    fun getEpisodesVM(): PodcastViewModel {
        if (episodesVM == null) {
            episodesVM = PodcastViewModel(item?.parentId ?: "")
        }
        return episodesVM!!
    }

    /**
     * Built once, from the item's stationId at the first call, or 0 when there is no item.
     */
    fun getPlaylistVM(): WasPlayedViewModel {
        if (playlistVM == null) {
            playlistVM = WasPlayedViewModel(item?.stationId ?: 0)
        }
        return playlistVM!!
    }

    fun updateState(state: PlayerState) {
        item = AppAdministrator.instance.streamPlayer?.currentItem
        // With no current item, the method returns before publishing the state, so playerState
        // keeps its previous value.
        if (item == null) return
        content = item!!.content
        when (content) {
            PlayerContent.PODCAST -> {
                source.value = item?.subtitle ?: ""
                title.value = item?.title ?: ""
                subtitle.value = ""
                coverUrl.value = item?.logo ?: ""
                itemLogoUrl.value = item?.logo ?: ""
                // Progress is read right away, so the labels are correct even when paused and no
                // timer runs.
                updateProgress(AppAdministrator.instance.streamPlayer?.currentTime ?: 0)
                when (state) {
                    PlayerState.PLAYING -> startTimer()
                    else -> stopTimer()
                }
            }

            else -> {
                val currentPlaylist = NowPlayingService.instance.playingStationPlaylist
                val currentSong = currentPlaylist?.currentSong
                // show live content
                title.value = currentSong?.name ?: ""
                subtitle.value = currentSong?.artistsDescription.orEmpty()
                // The cover falls back to the station logo when the song has no image, then to an
                // empty string.
                coverUrl.value = currentSong?.image ?: item?.logo ?: ""
                source.value = item?.title ?: ""
                itemLogoUrl.value = item?.logo ?: ""
            }
        }
        // Published after the fields are filled, and toggleState decides from this value.
        _playerState.value = state
    }

    fun seekForward() {
        val player = AppAdministrator.instance.streamPlayer
        player?.rewindForward(SEEK_INTERVAL)
        // Set without asking the player; the next timer tick replaces it with the player's real
        // current time.
        updateProgress(podcastProgress.intValue + SEEK_INTERVAL)
    }

    fun seekBackward() {
        val player = AppAdministrator.instance.streamPlayer
        player?.rewindBackward(SEEK_INTERVAL)
        // Clamps at zero: with progress 7, the result is 0, not -3.
        if (podcastProgress.intValue < SEEK_INTERVAL) {
            updateProgress(0)
        } else {
            updateProgress(podcastProgress.intValue - SEEK_INTERVAL)
        }
    }

    fun toggleState() {
        // Only PLAYING pauses; STOPPED and UNKNOWN start playback, and any other state does
        // nothing.
        when (_playerState.value) {
            PlayerState.PLAYING -> {
                val player = AppAdministrator.instance.streamPlayer
                player?.pause()
            }

            PlayerState.STOPPED -> {
                val player = AppAdministrator.instance.streamPlayer
                player?.play()
            }

            PlayerState.UNKNOWN -> {
                val player = AppAdministrator.instance.streamPlayer
                player?.play()
            }

            else -> {}
        }
    }

    fun dragStarted() {
        // Stopping the timer keeps ticks from overwriting the slider while the user drags it.
        stopTimer()
    }

    fun dragEnded(value: Int) {
        // The slider value is passed to seekTo unchanged, and the timer resumes only if the
        // published state is PLAYING.
        AppAdministrator.instance.streamPlayer?.seekTo(value.toLong())
        if (playerState.value == PlayerState.PLAYING) {
            startTimer()
        }
    }

    fun updateProgress(value: Int) {
        podcastProgress.intValue = value
        setTimeLabels()
    }

    private fun setTimeLabels() {
        elapsedTime.value = podcastProgress.intValue.secondsToTime()
        // Length comes from the player, then from the item, then 0. For example, length 300 and
        // progress 120 give "-" plus secondsToTime(180).
        val length = AppAdministrator.instance.streamPlayer?.length ?: item?.length ?: 0
        remainingTime.value = "-${(length - podcastProgress.intValue).secondsToTime()}"
    }

    private fun startTimer() {
        // A running timer is cancelled first so that only one ticks at a time.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        timer = kotlin.concurrent.timer(
            name = "default",
            initialDelay = 0,
            period = 1000,
            action = {
                viewModelScope.launch(Dispatchers.Main) {
                    ticTac()
                }
            }
        )
    }

    private fun stopTimer() {
        timer?.cancel()
    }

    private fun ticTac() {
        val player = AppAdministrator.instance.streamPlayer
        // The tick uses 0 when there is no player.
        updateProgress(player?.currentTime ?: 0)
    }

    override fun adInfoUpdated(info: String) {
        // These fields are overwritten again by the next updateState call.
        title.value = "Reklama"
        subtitle.value = info
        coverUrl.value = item?.logo ?: ""
    }

    override fun playedInfoChanged() {
        // Re-runs updateState with the last published state to refresh the song or episode fields.
        updateState(playerState.value)
    }

}

/*
 * Keeps the mini player's cover, title, source and subtitle in Compose state and mirrors the
 * shared stream player's state into a StateFlow. On creation it registers as a listener on the
 * player and collects the player's state flow, so each state change runs updateState. updateState
 * fills the fields from the current podcast item or from the station's now-playing song. Ad info
 * and played-info callbacks rewrite the same fields, and toggleState acts on the last mirrored
 * state. When a podcast ends, the next episode is looked up in Realm and started.
 */
package pl.pelnemex.shared.components.playerMini

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.playlist.NowPlayingService
import pl.pelnemex.shared.helpers.repository.PodcastRepository
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.PodcastRealm
import pl.pelnemex.shared.player.PlayerContent
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayerItemFactory
import pl.pelnemex.shared.player.TimePlayerListener

class PlayerMiniViewModel(
    coverUrl: String = "", title: String = "", source: String = "", subtitle: String = ""
) : ViewModel(), TimePlayerListener {

    /**
     * Setters are private, so only this view model replaces the state holders; the UI reads their
     * values.
     */
    var coverUrl: MutableState<String> = mutableStateOf(coverUrl)
        private set
    var title: MutableState<String> = mutableStateOf(title)
        private set
    var source: MutableState<String> = mutableStateOf(source)
        private set
    var subtitle: MutableState<String> = mutableStateOf(subtitle)
        private set

    private val _playerState = MutableStateFlow(PlayerState.UNKNOWN)
    val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

    init {
        val player = AppAdministrator.instance.streamPlayer
        // The listener added here is removed in onCleared.
        player?.addListener(this)

        // Observe initial state and forward future changes (if available)
        viewModelScope.launch {
            // With no player at this point nothing is collected, and the state stays UNKNOWN until
            // a listener callback calls updateState.
            val p = AppAdministrator.instance.streamPlayer ?: return@launch
            p.state?.collect { state ->
                updateState(state)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        val player = AppAdministrator.instance.streamPlayer
        player?.removeListener(this)
    }

    fun updateState(state: PlayerState) {
        val player = AppAdministrator.instance.streamPlayer
        val currentItem = player?.currentItem

        // Set before the branch: the podcast branch clears it again, so the item title stays as
        // the source for other content, and also while waiting for ads to end.
        this.source.value = currentItem?.title ?: ""

        // While waiting for ads to end, the title, subtitle and cover keep what adInfoUpdated
        // wrote, and only the source and state change.
        if (state != PlayerState.WAITING_FOR_ADS_END) {
            when (currentItem?.content) {
                PlayerContent.PODCAST -> {
                    source.value = ""
                    title.value = currentItem.title
                    subtitle.value = currentItem.subtitle ?: ""
                    coverUrl.value = currentItem.logo ?: ""
                }

                else -> {
                    val station = NowPlayingService.instance.playingStationPlaylist
                    val currentSong = station?.currentSong
                    Log.d("PlayerMiniViewModel", "zaaz updateState title: ${currentSong?.name} state: ${state.name}")
                    title.value = currentSong?.name ?: ""
                    subtitle.value = currentSong?.artistsDescription ?: ""
                    // The cover falls back from the song image to the item logo, then to an empty
                    // string.
                    coverUrl.value = currentSong?.image ?: currentItem?.logo ?: ""
                }
            }
        }

        _playerState.value = state

    }

    fun toggleState() {
        // All other states do nothing.
        when (_playerState.value) {
            PlayerState.PLAYING -> AppAdministrator.instance.streamPlayer?.pause()
            PlayerState.UNKNOWN -> AppAdministrator.instance.streamPlayer?.play()
            PlayerState.STOPPED -> AppAdministrator.instance.streamPlayer?.play()

            else -> {}
        }
    }

    override fun adInfoUpdated(info: String) {
        val player = AppAdministrator.instance.streamPlayer
        val currentItem = player?.currentItem
        subtitle.value = info
        title.value = "Reklama"

        if (currentItem?.content == PlayerContent.PODCAST) {
            source.value = ""
        }
        coverUrl.value = currentItem?.logo.toString()
    }

    override fun playedInfoChanged() {
        // Reuses the last known state to refresh the shown metadata without a state change.
        updateState(playerState.value)
    }

    override fun podcastFinished(episodeId: String, showId: String) {
        // A Realm is opened for this lookup only, with just these two schema classes, and closed
        // at the end of the method.
        val configuration = RealmConfiguration.create(
            schema = setOf(
                PodcastRealm::class,
                EpisodeRealm::class
            )
        )
        val realm = Realm.open(configuration)
        val repo = PodcastRepository(realm)

        val nextEpisode = repo.findNextPodcastEpisode(episodeId, showId)
        val podcast = repo.findPodcast(showId)

        // A new item is played only when both the next episode and its show are found.
        if (nextEpisode != null && podcast != null) {
            val player = AppAdministrator.instance.streamPlayer
            player?.play(StreamPlayerItemFactory().getItem(nextEpisode, podcast))
        }
        realm.close()
    }

}

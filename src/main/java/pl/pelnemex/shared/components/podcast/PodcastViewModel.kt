/*
 * Loads one podcast's details and episodes page by page from the front API, keeps them in a list
 * that Compose can observe, saves the podcast to a local Realm store, and drives the shared stream
 * player. Construction opens Realm, starts the first fetch and copies the player's state flow into
 * a local StateFlow. Each request closes the paging gate before it is sent, so overlapping calls
 * are dropped. A full page reopens the gate and sets a new cursor. The play and state helpers
 * compare the player's current item with this podcast's uid or an episode uid.
 */
package pl.pelnemex.shared.components.podcast

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.helpers.repository.PodcastRepository
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.Podcast
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.model.PodcastRealm
import pl.pelnemex.shared.model.PodcastResponse
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayerItemFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastViewModel(private val podcastUid: String) : ViewModel() {

	var podcast: Podcast? = null
		private set

	/**
	 * The paging cursor sent with each request. It is null for the first page, then holds the
	 * lastId of the most recent full page.
	 */
	private var lastId: Int? = null
	/**
	 * Set once, from the first page that has episodes. playFirstEpisode does nothing while it is
	 * null.
	 */
	private var firstEpisode: PodcastEpisode? = null
	/**
	 * Starts true so that the fetch in init runs.
	 */
	private var isNextPageAvailable = true
	val episodes: SnapshotStateList<PodcastEpisode> = mutableStateListOf<PodcastEpisode>()
	private val _playerState = MutableStateFlow(PlayerState.UNKNOWN)
	private val playerState: StateFlow<PlayerState> = _playerState.asStateFlow()

	// Repository
	private var podcastRepository: PodcastRepository
	private val realm: Realm

	init {
		// repository init
		val config = RealmConfiguration.create(schema = setOf(PodcastRealm::class, EpisodeRealm::class))
		realm = Realm.open(config)
		podcastRepository = PodcastRepository(realm)

		fetchPodcastDetails()

		// If no stream player exists yet, the coroutine ends and the exposed state stays UNKNOWN.
		viewModelScope.launch {
			val streamPlayer = AppAdministrator.instance.streamPlayer
			val stateFlow = streamPlayer?.state ?: return@launch
			stateFlow.collect {
				_playerState.value = it
			}
		}
	}

	fun getPlayerState(): StateFlow<PlayerState> = playerState

	override fun onCleared() {
		realm.close()
		super.onCleared()
	}

	fun playEpisode(episode: PodcastEpisode) {
		val streamPlayer = AppAdministrator.instance.streamPlayer
		val factory = StreamPlayerItemFactory()

		// Throws if called before the first page has set podcast.
		val updatedItem = factory.getItem(episode, podcast!!)

		val currentItem = streamPlayer?.currentItem

		// Only a tap on the episode that is already playing pauses it. A paused current episode,
		// or any other episode, goes to play.
		if (currentItem?.itemId == episode.uid && playerState.value == PlayerState.PLAYING) {
			streamPlayer?.pause()
		} else {
			streamPlayer?.play(updatedItem)
		}
	}

	fun bigPlayToggle() {
		val streamPlayer = AppAdministrator.instance.streamPlayer

		// If the player holds no item, or an item from another podcast, the header button starts
		// this podcast's first episode instead of toggling.
		if (streamPlayer?.currentItem?.parentId != podcast?.uid) {
			playFirstEpisode()
			return
		}

		if (playerState.value == PlayerState.PLAYING) {
			streamPlayer?.pause()
		} else {
			if (streamPlayer != null && streamPlayer.currentItem != null) {
				streamPlayer.play()
			} else {
				playFirstEpisode()
			}
		}
	}

	fun fetchNextPage() {
		fetchPodcastDetails()
	}

	fun stateForHeader(playerState: PlayerState): PlayerState {
		val streamPlayer = AppAdministrator.instance.streamPlayer

		// The header shows PLAYING only while the current item belongs to this podcast. Any other
		// case is shown as STOPPED.
		return if (streamPlayer?.currentItem?.parentId == podcast?.uid && playerState == PlayerState.PLAYING) {
			playerState
		} else {
			PlayerState.STOPPED
		}
	}

	fun stateForEpisode(uid: String, playerState: PlayerState): PlayerState {
		val streamPlayer = AppAdministrator.instance.streamPlayer

		return if (streamPlayer?.currentItem?.itemId == uid && playerState == PlayerState.PLAYING) {
			playerState
		} else {
			PlayerState.STOPPED
		}
	}

	private fun playFirstEpisode() {
		if (firstEpisode != null) {
			val factory = StreamPlayerItemFactory()

			val updatedItem = factory.getItem(firstEpisode!!, podcast!!)

			AppAdministrator.instance.streamPlayer?.play(updatedItem)
		}
	}

	private fun fetchPodcastDetails() {
		if (!isNextPageAvailable) {
			return
		}

		// Clearing the gate before the request means repeated fetchNextPage calls are ignored
		// until a response reopens it.
		isNextPageAvailable = false

		val appConfig = AppAdministrator.instance.appConfig
		val pageUid = appConfig.podcastPageUid

		FrontApiClient.INSTANCE.getPodcastDetail(podcastUid, lastId, pageUid).enqueue(object : Callback<PodcastResponse> {
			override fun onResponse(call: Call<PodcastResponse>, response: Response<PodcastResponse>) {
				if (response.body() != null && response.code() == 200) {
					// A 200 response with no episodes leaves the gate closed and raises no error,
					// so paging stops.
					if (response.body()?.episodes != null && response.body()?.episodes?.isNotEmpty() == true) {
						podcastFetched(response.body()!!)
					}
					return
				}
				fetchError(AppErrorType.Server)
			}

			override fun onFailure(call: Call<PodcastResponse>, t: Throwable) {
				fetchError(AppErrorType.Network)
			}
		})
	}

	private fun fetchError(type: AppErrorType) {
		// The retry reopens the gate and asks again with the same lastId.
		RequestQueueManager.getInstance().addRetry(type) {
			isNextPageAvailable = true
			fetchPodcastDetails()
		}
	}

	private fun podcastFetched(podcastResponse: PodcastResponse) {
		// A page of 50 or more counts as full. For example, 50 episodes with lastId 120 make the
		// next request use 120, while 49 episodes stop paging.
		if (podcastResponse.episodes.size >= 50 && podcastResponse.lastId != null) {
			isNextPageAvailable = true
			lastId = podcastResponse.lastId
		} else {
			isNextPageAvailable = false
		}

		if (podcast == null) {
			podcast = podcastResponse.podcast
			firstEpisode = podcastResponse.episodes.first()
		}

		episodes.addAll(podcastResponse.episodes)

		// The podcast's episode list is replaced with a copy of every episode loaded so far,
		// before it is saved.
		podcast?.episodes = episodes.toMutableList()

		if (podcast != null) {
			viewModelScope.launch {
				podcastRepository.saveIfNeeded(podcast!!)
			}
		}
	}
}

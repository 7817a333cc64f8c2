/*
 * Loads one hit list per alias through the front API, keeps the answers in alias order and exposes
 * the songs and suggestions of the selected list as Compose state. Each vote is kept by song uid,
 * so it is applied again whenever the lists are rebuilt, including after the selection changes.
 * Hook playback goes to the shared stream player, and its hook state is mirrored here from the
 * first played hook on.
 */
package pl.pelnemex.shared.components.hitList

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.HitListResponse
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.VoteType
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.PlayerState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HitListViewModel(
    val aliases: List<String>
): ViewModel() {
    /**
     * Counts only successful answers; failed requests are retried instead, so this reaches the
     * alias count once every alias has answered.
     */
    private var responseCounter = 0
    /**
     * Appended to in place as answers arrive, which does not emit a new value; collectors see the
     * list when it is reassigned after the last answer.
     */
    private val _hitLists = MutableStateFlow<MutableList<HitListResponse>>(mutableListOf())
    val hitLists: StateFlow<List<HitListResponse>> = _hitLists.asStateFlow()

    val songs = mutableStateOf(listOf<Song>())
    val suggestion = mutableStateOf(listOf<Song>())

    private val _hookState = MutableStateFlow(PlayerState.STOPPED)
    val hookState = _hookState.asStateFlow()

    private val _currentHook = MutableStateFlow<String?>(null)
    val currentHook = _currentHook.asStateFlow()

    private var hookCollectJob: Job? = null

    var options = listOf<String>()

    val selected = mutableStateOf("")

    /**
     * Votes by song uid; entries are never removed, and a NO_VOTE entry overrides an earlier vote.
     */
    private val _votes = mutableMapOf<String, VoteType>()

    init {
        aliases.forEach {
            fetch(it)
        }
    }

    fun playHook(song: Song) {
        // Observation starts even when the song has no mp3 and nothing is played.
        observeHookState()
        song.mp3?.let {
            AppAdministrator
                .instance
                .streamPlayer
                ?.playFragment(it)
        }
    }

    fun stopHook() {
        AppAdministrator
            .instance
            .streamPlayer
            ?.stopFragment()
    }

    fun vote(
        song: Song,
        vote: VoteType
    ) {
        // Stored before both lists are rebuilt, so the song shows its vote in songs and in
        // suggestions; NO_VOTE is stored too but sends no event.
        _votes[song.uid] = vote
        refreshSongs()
        refreshSuggestions()
        when (vote) {
            VoteType.VOTE_UP -> voteUp(song.name)
            VoteType.VOTE_DOWN -> voteDown(song.name)
            VoteType.NO_VOTE -> {}
        }
    }

    fun updateSelected(newValue: String) {
        selected.value = newValue
        selectedChanged()
    }

    private fun voteUp(songName: String) {
        EventSender.voteSong(
            title = songName,
            positive = true,
            listName = selected.value
        )
    }

    private fun voteDown(songName: String) {
        EventSender.voteSong(
            title = songName,
            positive = false,
            listName = selected.value
        )
    }

    private fun refreshSongs() {
        songs.value = applyVotesToList(songs.value)
    }

    private fun refreshSuggestions() {
        suggestion.value = applyVotesToList(suggestion.value)
    }

    /**
     * Songs without a stored vote get NO_VOTE, so a vote follows its song into any other list that
     * contains it.
     */
    private fun applyVotesToList(list: List<Song>): List<Song> {
        return list.map { song ->
            song.copy(
                voteType = _votes[song.uid] ?: VoteType.NO_VOTE
            )
        }
    }

    private fun observeHookState() {
        // Only the first call launches the collector; it runs until the view model's scope is
        // cancelled.
        if (hookCollectJob == null) {
            hookCollectJob = viewModelScope.launch {
                AppAdministrator
                    .instance
                    .streamPlayer
                    ?.hookState
                    ?.collect {
                        _hookState.value = it
                        _currentHook.value = AppAdministrator
                            .instance
                            .streamPlayer
                            ?.currentHook()
                    }
            }
        }
    }

    private fun selectedChanged() {
        // An unknown name leaves songs and suggestions unchanged; a list without suggestions gets
        // an empty suggestion list.
        hitLists.value.firstOrNull {
            it.name == selected.value
        }?.let {
            songs.value = applyVotesToList(it.songs)
            suggestion.value = applyVotesToList(it.suggestionSongs ?: emptyList())
        }
    }

    private fun setResponse(hitListResponse: HitListResponse) {
        _hitLists.value.add(hitListResponse)
        responseCounter += 1
        // Once every alias has answered, restore the order of the aliases
        if (responseCounter == aliases.size) {
            // Example: aliases a, b, c answered in the order b, c, a give the list a, b, c; an
            // answer whose alias matches none is dropped here.
            _hitLists.value = aliases.mapNotNull { alias ->
                hitLists.value.firstOrNull { it.alias == alias }
            } as MutableList<HitListResponse>
        }
        options = hitLists.value.map {
            it.name
        }
        // Every answer, not just the last, resets the selection to the first option.
        updateSelected(options.first())
    }

    private fun fetch(alias: String) {
        FrontApiClient.INSTANCE.getHitList(alias).enqueue(object: Callback<HitListResponse> {
            override fun onResponse(call: Call<HitListResponse?>, response: Response<HitListResponse?>) {
                // A non-200 code or an empty body counts as a server error.
                if (response.body() != null && response.code() == 200) {
                    setResponse(response.body()!!)
                } else {
                    fetchError(AppErrorType.Server, alias)
                }
            }

            override fun onFailure(call: Call<HitListResponse?>, t: Throwable) {
                fetchError(AppErrorType.Network, alias)
            }
        })
    }

    private fun fetchError(type: AppErrorType, alias: String) {
        RequestQueueManager
            .getInstance()
            .addRetry(type) {
                fetch(alias)
            }

    }

}

/*
 * Loads a station's played-songs list for one of three days, paging backward one hour per request,
 * and mirrors the stream player's hook-preview state for the UI. Choosing a day resets paging and
 * starts a request. Each successful response appends songs and moves the hour down, while an empty
 * hour triggers an immediate request for the previous hour. The isFetching flag allows one request
 * in flight, and failures go to a retry queue that clears the flag and fetches again.
 */
package pl.pelnemex.shared.components.wasPlayed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.PlayerState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WasPlayedViewModel(val stationId: Int): ViewModel() {
    private var hookCollectJob: Job? = null

    val days = listOf("Dzisiaj", "Wczoraj", "Przedwczoraj")

    /**
     * Translates a displayed label into the day parameter sent to the API.
     */
    val daysMap = mapOf("Dzisiaj" to "today", "Wczoraj" to "yesterday", "Przedwczoraj" to "before_yesterday")

    var selected = mutableStateOf("")
        private set

    private var isFetching = false

    private var isNextPageAvailable = true

    var songs = mutableStateOf(listOf<Song>())
        private set
    /**
     * The next hour to request, counting down: today starts at the current Warsaw hour, and the
     * other days start at 23.
     */
    private var hourToFetch = currentHourPoland()

    // Hook playback state and currently played hook exposed to UI
    private val _hookState = MutableStateFlow(PlayerState.STOPPED)
    val hookState: StateFlow<PlayerState> = _hookState.asStateFlow()
    private val _currentHook = MutableStateFlow<String?>(null)
    val currentHook: StateFlow<String?> = _currentHook.asStateFlow()

    init {
        observeHookState()
        updateSelected(days[0])
    }
    fun playHook(song: Song) {
        song.mp3?.let { hook ->
    AppAdministrator.instance.streamPlayer?.playFragment(hook)
        }
    }
    fun stopHook() {
        AppAdministrator.instance.streamPlayer?.stopFragment()
    }
    fun updateSelected(newValue: String) {
        if (selected.value != newValue) {
            selected.value = newValue
            selectedChanged()
        }
    }
    fun fetchNextPage() {
        fetch()
    }

    private fun selectedChanged() {
    isFetching = false
    isNextPageAvailable = true
    // For example, picking Wczoraj at 14:00 starts paging from hour 23, while picking Dzisiaj
    // starts from hour 14.
    hourToFetch = if (selected.value == "Dzisiaj") currentHourPoland() else 23
    songs.value = listOf()
    fetch()
    }

    private fun observeHookState() {
        // Start collecting only once
        if (hookCollectJob != null) return
        hookCollectJob = viewModelScope.launch {
            // Without a player the coroutine ends, but the job stays set, so collection is not
            // attempted again.
            val player = AppAdministrator.instance.streamPlayer ?: return@launch
            val stateFlow = player.hookState
            if (stateFlow != null) {
                stateFlow.collect { newState ->
                    // Mirror the player's hook state and current hook
                    _hookState.value = newState
                    _currentHook.value = AppAdministrator.instance.streamPlayer?.currentHook()
                }
            }
        }
    }

    internal fun songsFetched(response: List<Song>) {
        // The hour is decremented before the comparison. At hour 5, an empty reply requests hour 4
        // at once. At hour 0 it becomes -1, falls through, ends paging and appends nothing.
        if (response.isEmpty() && (--hourToFetch) >= 0) {
            fetch()
            return
        }
    // After a non-empty reply at hour 3, the next page asks for hour 2; a reply at hour 0 ends
    // paging.
    if (hourToFetch > 0) hourToFetch-- else isNextPageAvailable = false
    songs.value = songs.value + response
    }

    private fun fetch() {
        if (isNextPageAvailable && !isFetching) {
            isFetching = true
            val day = daysMap[selected.value] ?: return
            val call = FrontApiClient.INSTANCE.getWasPlayed(stationId, day, hourToFetch)

            call.enqueue(object: Callback<List<Song>> {
                override fun onResponse(call: Call<List<Song>>, response: Response<List<Song>>) {
                    val code = response.code()
                    // isFetching stays true here, so no new fetch starts until the retry clears it
                    // or the day changes.
                    if (response.body() == null || code != 200) {
                        fetchError(AppErrorType.Server)
                    } else if (day == daysMap[selected.value]) {
                        isFetching = false
                        songsFetched(response.body()!!)
                    }
                }

                override fun onFailure(call: Call<List<Song>>, t: Throwable) {
                    fetchError(AppErrorType.Network)
                }

            })
        }
    }

    internal fun fetchError(type: AppErrorType) {
        RequestQueueManager.getInstance()
            .addRetry(type) {
                // The flag must be cleared first, or the guard in fetch would block the retried
                // request.
                isFetching = false
                fetch()
            }
    }

    private fun currentHourPoland(): Int {
        return ZonedDateTime.now(ZoneId.of("Europe/Warsaw")).hour
    }
}

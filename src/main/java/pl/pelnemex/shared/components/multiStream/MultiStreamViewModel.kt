/*
 * Drives a screen that shows several stations. It loads the given stations through the shared
 * station manager, tracks which one is selected, mirrors the shared stream player's state, and
 * exposes the selected station's current song, next song and programme guide entry as state flows.
 * Each change of selection runs stationSelected. That seeds the song flows, registers this object
 * as the now-playing listener and restarts the guide refresh loop. The loop runs while the app
 * process is started and stops when it goes to the background, and new songs arrive through
 * songsChanged.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.StationManager
import pl.pelnemex.shared.helpers.playlist.NowPlayingService
import pl.pelnemex.shared.helpers.playlist.PlaylistListener
import pl.pelnemex.shared.model.EpgProgram
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.model.VoteType
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayerItemFactory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultiStreamViewModel(internal val items: List<Station>) : ViewModel(), PlaylistListener {

    val manager: StationManager = AppAdministrator.instance.stationsManager

    private val _stations = MutableStateFlow<List<Station>>(emptyList())
    val stations: StateFlow<List<Station>> = _stations.asStateFlow()

    /**
     * The stations list is still empty when this initialiser runs, so this starts as null and init
     * assigns the real selection.
     */
    private val _selectedId = MutableStateFlow<String?>(stations.value.firstOrNull()?.uid)
    val selectedId: StateFlow<String?> = _selectedId.asStateFlow()

    private val _state = MutableStateFlow(PlayerState.STOPPED)
    val state: StateFlow<PlayerState> = _state.asStateFlow()

    private val _epgProgram = MutableStateFlow<EpgProgram>(EpgProgram("", "", "", "", ""))
    val epgProgram: StateFlow<EpgProgram> = _epgProgram.asStateFlow()

    private val _nextSong = MutableStateFlow<Song?>(null)
    val nextSong: StateFlow<Song?> = _nextSong.asStateFlow()

    /**
     * Shown until a playlist's current song or songsChanged replaces it.
     */
    private val _currentSong: MutableStateFlow<Song> = MutableStateFlow(
        Song(
            2,
            "2",
            "",
            "",
            "",
            emptyList(),
            null,
            null,
            null,
            null,
            VoteType.NO_VOTE,
            null
        )
    )
    val currentSong : StateFlow<Song> = _currentSong.asStateFlow()


    /**
     * Fallback that stationSelected uses when the observed playlist has no current song;
     * songsChanged copies the previously shown song here before replacing it.
     */
    var savedCurrentSong : Song = Song(
        3,
        "3",
        "",
        "",
        "",
        emptyList(),
        null,
        null,
        null,
        null,
        VoteType.NO_VOTE,
        null
    )
    private var epgRefreshJob: Job? = null
    private var appLifecycleObserver: DefaultLifecycleObserver? = null

    init {
        // Stations must be loaded before the selection below is chosen and before the observers
        // start reading them.
        _stations.value = manager.changeSavedStation(items)
        // If no station has isMain set to true, the selection stays null and nothing is observed
        // until setSelectedId is called.
        val main = stations.value.firstOrNull { it.isMain == true }
        _selectedId.value = main?.uid

        observePlayerState()
        observeSelectedItem()
        observeAppLifecycle()
        viewModelScope.launch {
            manager.savedStationUpdated.collect {
                // The selection is kept by position, not by uid: the index is taken before the
                // reload, and whatever station sits at that index afterwards becomes selected.
                val positionSelected = stations.value.indexOfFirst { it.uid == _selectedId.value }
                _stations.value = manager.changeSavedStation(items)
                if (positionSelected != -1) {
                    _selectedId.value = stations.value[positionSelected].uid
                }
            }
        }

    }

    fun onPlayPauseAction(station: Station){
        // The comparison is against the selected id, not the passed station, so pausing depends on
        // what is selected and playing.
        val activeId = AppAdministrator.instance.streamPlayer?.currentItem?.itemId
        val isSameStation = (activeId == _selectedId.value)
        val shouldPause = isSameStation && (_state.value == PlayerState.PLAYING)
        if (shouldPause) {
            AppAdministrator.instance.streamPlayer?.pause()
        } else {
            AppAdministrator.instance.streamPlayer?.play(StreamPlayerItemFactory().getItem(station))
        }
    }

    fun setSelectedId(uid: String?) {
        if (_selectedId.value != uid) _selectedId.value = uid
    }

    /**
     * Example: the player item is "x", uid is "x" and the state is PAUSED, which gives STOPPED;
     * only PLAYING and BUFFERING pass through, and any other station always reads STOPPED.
     */
    fun stateForStation(uid: String, state: PlayerState): PlayerState {
        val activeId = AppAdministrator.instance.streamPlayer?.currentItem?.itemId
        return when {
            activeId != uid -> PlayerState.STOPPED
            state == PlayerState.PLAYING || state == PlayerState.BUFFERING -> state
            else -> PlayerState.STOPPED
        }
    }

    fun observeAppLifecycle() {
        // The observer is kept so onCleared can remove it; the process lifecycle replays onStart
        // on registration when the app is already in the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                startEpgRefreshTimer()
            }

            override fun onStop(owner: LifecycleOwner) {
                stopEpgRefreshTimer()
            }
        }.also { appLifecycleObserver = it })
    }

    fun startEpgRefreshTimer() {
        // Cancelling first keeps a single refresh loop, since every selection change calls this
        // again to fetch the new station's guide at once.
        epgRefreshJob?.cancel()
        epgRefreshJob = viewModelScope.launch {
            // first immediate fetch
            fetchEpgForSelected()
            while (isActive) {
                // 1000 * 60 * 3 ms is 180000 ms, a refresh every three minutes.
                delay((1000 * 60 * 3).toLong())
                fetchEpgForSelected()
            }
        }
    }

    fun stopEpgRefreshTimer() {
        epgRefreshJob?.cancel()
        epgRefreshJob = null
    }

    override fun onCleared() {
        // Without this, the process-wide lifecycle would keep a reference to this view model after
        // it is cleared.
        appLifecycleObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        appLifecycleObserver = null
        super.onCleared()
    }

    private fun observePlayerState() {
        viewModelScope.launch {
            // If no stream player exists when this runs, nothing is collected and state stays
            // STOPPED.
            AppAdministrator.instance.streamPlayer?.state?.collect { playerState ->
                _state.value = playerState
            }
        }
    }

    private fun observeSelectedItem() {
        viewModelScope.launch {
            selectedId.collect { selectedId ->
                selectedId?.let {
                    stationSelected(it)
                }
            }
        }
    }

    private fun stationSelected(stationUid: String) {
        // These values are read before observeStation switches stations below.
        _currentSong.value = NowPlayingService.instance.observingPlaylist?.currentSong ?: savedCurrentSong
        _nextSong.value = NowPlayingService.instance.observingPlaylist?.nextSong
        startEpgRefreshTimer()
        val station = stations.value.firstOrNull { it.uid == stationUid }
        if (station != null) {
            println("MultiStreamViewModel: stationSelected ${station.name} uid: ${station.uid}")

            // Start observing this station
            NowPlayingService.instance.observingListener = this
            NowPlayingService.instance
                .observeStation(StreamPlayerItemFactory().getItem(station))
        }

    }

    private fun stationForId(uid: String): Station? {
        return stations.value.firstOrNull { it.uid == uid }
    }

    private fun setPlaceholderProgram(station: Station) {
        _epgProgram.value = EpgProgram(station.name, "", "", "", station.cover)
    }

    private fun fetchEpgForSelected() {
        val sel = selectedId.value ?: return
        val station = stationForId(sel) ?: return
        // Playlist stations get a placeholder built from their name and cover, with no network
        // request.
        if (station.isPlaylist()) {
            setPlaceholderProgram(station)
            return
        }

        // The callback captures the station, so any placeholder uses the station from when the
        // request was made, even if the selection changed meanwhile.
        FrontApiClient.INSTANCE.getCurrentProgram(station.siteUid, selectedId.value!!)
            .enqueue(object : Callback<EpgProgram> {
                override fun onResponse(call: Call<EpgProgram>, response: Response<EpgProgram>) {
                    // Only an HTTP 200 with a non-null body replaces the programme; anything else
                    // falls back to the placeholder.
                    if (response.body() != null && response.code() == 200) {
                        _epgProgram.value = response.body()!!
                    } else {
                        fetchEpgError("code ${response.code()}", station)
                    }
                }

                override fun onFailure(call: Call<EpgProgram>, t: Throwable) {
                    fetchEpgError(t.toString(), station)
                }
            })
    }

    private fun fetchEpgError(reason: String, station: Station) {
        // Every failure path ends here and shows the station's name and cover as the programme.
        setPlaceholderProgram(station)
    }

    override fun songsChanged(currentSong: Song?, nextSong: Song?) {
        // A null argument leaves that flow unchanged, so one-sided updates keep the other song.
        if(currentSong != null) {
            savedCurrentSong = _currentSong.value
            _currentSong.value = currentSong
        }
        if(nextSong != null) {
            _nextSong.value = nextSong
        }
    }

}

/*
 * Holds the picker's state in three read-only StateFlows, which setValues fills from
 * StationManager. Applying a selection saves it and, when needed, moves live playback to the new
 * station. The view only reads the flows, and all writes go through setValues and
 * onStationSelected.
 */
package pl.pelnemex.shared.components.settings.mainStationPicker

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.StationManager
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.player.StreamPlayerItemFactory
import pl.pelnemex.shared.player.TimePlayer

class MainStationPickerViewModel(private val stationManager: StationManager = AppAdministrator.instance.stationsManager) : ViewModel() {
    private val _selectedStationUid = MutableStateFlow<String?>(null)
    val selectedStationUid: StateFlow<String?> = _selectedStationUid.asStateFlow()

    private val _stations = MutableStateFlow<List<Station>>(emptyList())
    val stations: StateFlow<List<Station>> = _stations.asStateFlow()

    private val _mainStation = MutableStateFlow<Station?>(null)
    val mainStation: StateFlow<Station?> = _mainStation.asStateFlow()


    fun setValues() {
        // The selection starts as the saved station's uid, or null when nothing is saved.
        this._selectedStationUid.value = stationManager.getSavedStation()?.uid
        this._stations.value = stationManager.getSubstations()
        this._mainStation.value = stationManager.getMainStation()
    }

    fun onStationSelected(uid: String) {
        // This must run before the flow is overwritten, because the current value is passed in as
        // the old uid.
        playIfNeeded(uid, selectedStationUid.value)

        _selectedStationUid.value = uid
        stationManager.saveDefaultStation(uid)
    }

    // Switches playback to the new station when the previously selected one is currently playing.
    fun playIfNeeded(newUid: String, oldUid: String?) {
        val player: TimePlayer? = AppAdministrator.instance.streamPlayer
        // Example: with oldUid null and a player whose currentItem is null, the uid check passes
        // because null equals null, so only the PLAYING check decides. With no player at all, the
        // state comparison fails and nothing plays.
        if (player?.currentItem?.itemId == oldUid && player?.state?.value == PlayerState.PLAYING) {
            val station = AppAdministrator.instance.stationsManager.getStation(newUid)
            // An unknown uid gives no station and leaves playback unchanged.
            station?.let {
                val item = StreamPlayerItemFactory().getItem(station)
                player?.play(item)
            }
        }
    }
}

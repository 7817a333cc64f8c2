/*
 * Holds the state for a settings screen: the item list given at construction, a main-station
 * picker view model created along with it, a Compose-observable title that starts empty, and a
 * lookup of the saved station's name.
 */
package pl.pelnemex.shared.components.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.components.settings.mainStationPicker.MainStationPickerViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.model.SettingsItem

class SettingsViewModel(val items: List<SettingsItem>) : ViewModel() {

    val mainStationViewModel = MainStationPickerViewModel()

    private var _title: MutableState<String> = mutableStateOf("")
    val title: MutableState<String> get() = _title

    /**
     * Reads the saved station from the shared stations manager on each call and falls back to an
     * empty string when none is returned.
     */
    fun mainStationName(): String {
        val dedicatedName = AppAdministrator.instance.stationsManager.getSavedStation()
        return dedicatedName?.dedicatedName ?: ""
    }
}

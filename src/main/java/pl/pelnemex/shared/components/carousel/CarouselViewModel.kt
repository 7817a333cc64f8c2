/*
 * Exposes a carousel's header title and items as Compose state, filled from the given CarouselData
 * when the view model is created. Items always pass through the station manager's
 * changeSavedStationUids and are recomputed each time savedStationUpdated emits, for as long as
 * viewModelScope is active. Selecting a stream playlist item plays the matching station and sends
 * a content-selection event; other item types are ignored.
 */
package pl.pelnemex.shared.components.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ContentType
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.StationManager
import pl.pelnemex.shared.model.CarouselData
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.ComponentItemType
import pl.pelnemex.shared.player.StreamPlayerItemFactory

class CarouselViewModel(private val carouselData: CarouselData) : ViewModel() {
    val title: MutableState<String> = mutableStateOf("")
    val items: MutableState<List<ComponentItem>> = mutableStateOf(listOf<ComponentItem>())

    val manager: StationManager = AppAdministrator.instance.stationsManager

    init {
        title.value = carouselData.headerTitle
        // Set at once so items are shown before the first saved-station update arrives.
        items.value = manager.changeSavedStationUids(carouselData.elements)

        // Refresh the items whenever the saved stations change
        viewModelScope.launch {
            manager.savedStationUpdated.collect {
                items.value = manager.changeSavedStationUids(carouselData.elements)
            }
        }
    }

    fun selectedItem(item: ComponentItem) {
        if (item.type == ComponentItemType.STREAM_PLAYLIST) {

            playStationWithUid(item.uid)
            // Sent even when no station matches the uid and nothing plays.
            EventSender.selectContent(ContentType.Radio, item.uid, item.title, "CarouselView")
        }
    }

    fun playStationWithUid(uid: String) {
        // An unknown uid or a null streamPlayer means playback is skipped without error.
        AppAdministrator.instance.stationsManager.getStation(uid)?.let {
            AppAdministrator.instance.streamPlayer?.play(StreamPlayerItemFactory().getItem(it))
        }
    }
}

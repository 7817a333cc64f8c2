/*
 * Holds a grid's header title and elements as Compose state, copied once from the given data at
 * construction, and plays a station chosen by its uid.
 */
package pl.pelnemex.shared.components.grid

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.GridData
import pl.pelnemex.shared.player.StreamPlayerItemFactory

class GridViewModel(private val carouselData: GridData): ViewModel() {
    val title = mutableStateOf("")
    val items = mutableStateOf<List<ComponentItem>>(emptyList())

    init {
        title.value = carouselData.headerTitle
        items.value = carouselData.elements
    }

    /**
     * Does nothing when no station matches the uid or no stream player is set.
     */
    fun playStationWithUid(uid: String) {
        AppAdministrator
            .instance
            .stationsManager
            .getStation(uid)?.let {
                AppAdministrator
                    .instance
                    .streamPlayer
                    ?.play(
                        StreamPlayerItemFactory().getItem(it)
                    )

        }
    }
}

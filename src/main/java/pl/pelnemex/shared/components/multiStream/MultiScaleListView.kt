/*
 * Draws a horizontal strip of station items, choosing a fixed row or a scrolling list by how many
 * stations there are. Under five stations, each item gets an equal share of the screen width minus
 * 32 dp. Otherwise items have a fixed fraction of the width inside a LazyRow with 16 dp spacers at
 * each end, and each change of selectedId animates the list toward the matching station. In both
 * layouts a tap passes the station's uid to selected, and only the first and last items get the
 * isActive and isVisible flags.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.model.Station

@Composable
fun MultiScaleListView(modifier: Modifier, stations: List<Station>, selectedId: String?, selected: (uid: String) -> Unit) {
    // Four or fewer stations are laid out without scrolling.
    if (stations.count() < 5) {
        // Subtracting 32 dp accounts for the 16 dp horizontal padding on each side of the row.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp
        Row (
            modifier = modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp), // Odstęp między elementami
            verticalAlignment = Alignment.Top
        ) {
            stations.forEachIndexed { index, station ->
                val platformsWidth = screenWidth / stations.count()
                MultiScaleItemView(
                    selectedUid = selectedId,
                    item = station,
                    isActive = index == 0,
                    isVisible = index == stations.lastIndex,
                    onSelectAction = { selected(station.uid) },
                    modifier = Modifier.width(platformsWidth)
                )
            }
        }

    } else {
        val lazyListState = rememberLazyListState()

        // Pobieranie gęstości ekranu
        val density = LocalDensity.current

        val width = LocalConfiguration.current.screenWidthDp.dp - 16.dp // Szerokość ekranu
        // For example, a 392 dp screen gives 376 / 3.8 ≈ 98.9 dp, so about 3.8 items are visible
        // at once.
        val itemWidth = width/3.8f // Szerokość pojedynczego elementu

        // Automatyczne przewijanie po zmianie selectedId z wycentrowaniem
        LaunchedEffect(selectedId) {
            // The result is −1 when selectedId is null or matches no station, and then no scroll
            // happens.
            val index = stations.indexOfFirst { it.uid == selectedId }
            if (index != -1) {
                val itemWidthPx = with(density) { itemWidth.toPx() }
                val endItemWidth = with(density) { 16.dp.toPx() }
                // Obliczamy offset, aby wycentrować element na ekranie
                val centeringOffset = -(itemWidthPx / 2)
                // The negative offset is half an item width, so the scroll ends that far past the
                // start of the target item.
                lazyListState.animateScrollToItem(index, centeringOffset.toInt())
            }
        }

        LazyRow(
            state = lazyListState,
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(0.dp), // Odstęp między elementami
        ) {
            // These spacers are list items, so the end margins scroll with the content instead of
            // staying fixed.
            item {
                Spacer(modifier = modifier.width(16.dp)) //padding
            }
            itemsIndexed(stations) { index, station ->
                MultiScaleItemView(
                    selectedUid = selectedId,
                    item = station,
                    isActive = index == 0,
                    isVisible = index == stations.lastIndex,
                    onSelectAction = { selected(station.uid) },
                    modifier = Modifier.width(itemWidth)
                )
            }
            item {
                Spacer(modifier = modifier.width(16.dp)) //padding
            }
        }
    }
}

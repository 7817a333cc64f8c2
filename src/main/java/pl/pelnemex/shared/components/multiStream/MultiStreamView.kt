/*
 * Shows a horizontal pager of stations backed by a MultiStreamViewModel, with a scale list above
 * it when there is more than one station. Selection is kept in sync both ways: settling the pager
 * on a page writes that station's uid to the view model, and any change of selectedId, from the
 * view model or the scale list, animates the pager to the matching page. Each page shows station
 * info and player state, and the selected page alone shows the next song.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.helpers.fromHex
import pl.pelnemex.shared.theme.Constants

@Composable
fun MultiStreamView(viewModel: MultiStreamViewModel) {
    val selectedId by viewModel.selectedId.collectAsState()
    val currentSong by viewModel.currentSong.collectAsState()
    val nextSong by viewModel.nextSong.collectAsState()
    val epgProgram by viewModel.epgProgram.collectAsState()
    val stations by viewModel.stations.collectAsState()

    val configuration = LocalConfiguration.current
    // Page content width is the screen width minus 32dp, which matches the 16dp horizontal padding
    // on each side of the pager.
    val width = configuration.screenWidthDp.dp - 32.dp

    // When selectedId matches no station, indexOfFirst returns -1 and coerceAtLeast turns it into
    // 0, so the pager starts on the first station; for stations [a, b] and selectedId "x" the
    // start page is 0.
    val selectedIndex = stations
        .indexOfFirst { it.uid == selectedId }
        .coerceAtLeast(0)
    val pagerState = rememberPagerState(
        initialPage = selectedIndex,
        pageCount = { stations.size }
    )

    // Select the station of the page the pager settled on
    LaunchedEffect(pagerState.settledPage) {
        val index = pagerState.settledPage
        val station = stations[index]
        // Writing only when the uid differs avoids setting the id the view model already holds.
        if (station.uid != selectedId) {
            viewModel.setSelectedId(station.uid)
        }
    }

    // Scroll the pager to the selected station
    LaunchedEffect(selectedId) {
        val index = stations.indexOfFirst { it.uid == selectedId }
        // An index of -1 means the id is not in the list, so nothing scrolls; the currentPage
        // check skips the animation when the pager already shows that station, such as after a
        // swipe has just set the id.
        if (index != -1 && pagerState.currentPage != index) {
            pagerState.animateScrollToPage(index)
        }
    }

    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A single station needs no scale list, so only the pager is shown.
        if (stations.size > 1) {
            MultiScaleListView(
                modifier = Modifier
                    .height(104.dp)
                    .clearAndSetSemantics {

                    },
                stations = stations,
                selectedId = selectedId,
                selected = {
                    selectedUid -> viewModel.setSelectedId(selectedUid)
                },
            )
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            pageSpacing = 16.dp
        ) { index ->
            val station = stations[index]
            Column(
                modifier = Modifier.width(width),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the selected station gets the live currentSong; every other page shows
                // viewModel.savedCurrentSong.
                val song = if (selectedId == station.uid) {
                    currentSong
                } else {
                    viewModel.savedCurrentSong
                }
                // The view model state is collected inside each page and mapped to this station
                // through stateForStation.
                val playerState = viewModel.stateForStation(station.uid, viewModel.state.collectAsState().value)
                StationInfoView(
                    modifier = Modifier.width(width),
                    station = station,
                    state = playerState,
                    song = song,
                    epgRecord = epgProgram,
                    onPlayPauseAction = {
                        viewModel.onPlayPauseAction(station)
                    }
                )
                // nextSong is a delegated property, so Kotlin cannot smart cast it after the null
                // check, which is why the call below uses !!.
                if (nextSong != null && selectedId == station.uid) {
                    // When fromHex returns null for the station colour, the theme brand colour is
                    // used.
                    val color = Color.fromHex(station.color) ?: Constants.color.brand
                    NextSongView(
                        song = nextSong!!,
                        color = color,
                        modifier = Modifier
                            .width(width)
                            .height(72.dp)
                            .clearAndSetSemantics {}
                    )
                } else {
                    // The 72dp spacer matches the NextSongView height, so pages keep the same size
                    // whether or not a next song is shown.
                    Spacer(modifier = Modifier.height(72.dp))
                }
            }
        }
    }
}


@Preview
@Composable
fun MultiStreamViewPreview() {
    // The preview builds a view model from the debug station list.
    MultiStreamView(MultiStreamViewModel(DebugObjects.stations))
}

/*
 * Shows a scrollable list of previously played songs under a title bar and a day switch, and loads
 * more songs as the user nears the end of the list. The song list, the selected day and the hook
 * playback state all come from the view model. The hookState and currentHook flows are collected
 * so that only the row whose mp3 matches the current hook shows the live player state. The scroll
 * position is kept across recreation through rememberSaveable.
 */
package pl.pelnemex.shared.components.wasPlayed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.switches.SegmentedSwitch
import pl.pelnemex.shared.components.tabView.TobBarTitle
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants

@Composable
fun WasPlayedView(
    viewModel: WasPlayedViewModel,
    controller: NavController? = null,
    startDestinationRoute: String,
    activity: FragmentActivity?
) {
    val hookState by viewModel.hookState.collectAsState()
    val currentHook by viewModel.currentHook.collectAsState()
    // LazyListState.Saver stores the scroll index and offset, so the list returns to the same spot
    // after recreation.
    val listState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    OnAppear(ScreenName.WHAT_WAS_PLAYED, "WasPlayedView")
    // The effect is keyed on the song count, so it restarts after each page arrives. A new page
    // that still fits on screen is then checked again and can trigger a further fetch.
    LaunchedEffect(listState, viewModel.songs.value.size) {
        // Request the next page once the last visible item is close to the end of the list
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect { items ->
                val last = items.lastOrNull() ?: return@collect
                // This is the "near the end" test. For example, with 20 items the threshold is 18,
                // so a fetch fires once row 18 or 19 is visible. An empty layout returns early and
                // never fetches.
                if (last.index >= (listState.layoutInfo.totalItemsCount - 2)) {
                    viewModel.fetchNextPage()
                }
            }
    }
    Column(
        modifier = Modifier
            .background(color = Constants.color.ground)
            .navigationBarsPadding()
            .padding(top = 40.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TobBarTitle(modifier = Modifier.fillMaxWidth().height(42.dp), activity, controller, startDestinationRoute, "Co By\u0142o Grane")
        // Picking a day goes only through updateSelected. The switch shows viewModel.selected as
        // given.
        SegmentedSwitch(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp),
            items = viewModel.days,
            selected = viewModel.selected.value,
            onSelectedChange = { viewModel.updateSelected(it) }
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            itemsIndexed(viewModel.songs.value) { index, it ->
                val songHookState = if(currentHook == it.mp3) hookState else PlayerState.STOPPED
                WasPlayedItemView(
                    item = it,
                    playAction = { viewModel.playHook(it) },
                    stopAction = { viewModel.stopHook() },
                    hookPlayingState = songHookState,
                    modifier = Modifier
                        .padding(top = if (index == 0) 12.dp else 0.dp)
                        .height(88.dp)
                )
            }
        }
    }
}

/*
 * Builds the hit-list screen: a segmented switch above one scrolling list with a chart section, an
 * optional suggestions section and a bottom spacer. All data comes from the view model: options
 * and selection feed the switch, and songs and suggestions feed the rows. The collected hook state
 * and current hook decide which row shows playback. Row play, stop and vote actions, and switch
 * changes, go straight back to the view model. A shared ScrollController gets a scroll-to-top
 * callback and supplies extra bottom padding.
 */
package pl.pelnemex.shared.components.hitList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.switches.SegmentedSwitch
import pl.pelnemex.shared.model.ui.ScrollController
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun HitListView(viewModel: HitListViewModel, controller: ScrollController) {
    // The list state is kept here and captured by the scroll-to-top callback, so that callback
    // moves this same list.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Collecting both flows makes rows recompose when playback changes or another hook starts.
    val hookState = viewModel.hookState.collectAsState()
    val currentHook = viewModel.currentHook.collectAsState()
    OnAppear(screenName = ScreenName.HIT_LIST, screenClass = "HitListView")

    // Lets the parent scroll the list back to the top.
    LaunchedEffect(Unit) {
        // Runs once while the view stays composed, so the callback is set only after the first
        // composition. Launching in the remembered scope lets the caller trigger the suspending
        // animated scroll from plain code.
        controller.scrollToTop = {
            scope.launch { listState.animateScrollToItem(0) }
        }
    }
    Column(
        modifier = Modifier
            .background(Constants.color.ground)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .fillMaxSize()
    ) {
        // The switch shows selected.value from the view model, and taps only call updateSelected.
        // The highlighted option changes only when the view model changes that value.
        SegmentedSwitch(
            modifier = Modifier,
            items = viewModel.options,
            selected = viewModel.selected.value,
            onSelectedChange = { viewModel.updateSelected(it) }
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            stickyHeaderTitle("Notowanie")
            // Position is index + 1, so the first song shows 1. Only a row whose mp3 equals
            // currentHook gets the collected hook state; for example, if the second song's mp3 is
            // current, the first song shows STOPPED.
            itemsIndexed(viewModel.songs.value) { index, song ->
                HitListItemView(
                    item = song,
                    position = index + 1,
                    playAction = { viewModel.playHook(song) },
                    stopAction = { viewModel.stopHook() },
                    voteAction = { viewModel.vote(song, it) },
                    hookPlayingState = if (currentHook.value == song.mp3) hookState.value else PlayerState.STOPPED,
                    modifier = Modifier.height(88.dp)
                )
            }
            // An empty suggestion list drops both its header and rows, and suggestion numbering
            // starts again at 1.
            if (viewModel.suggestion.value.isNotEmpty()) {
                stickyHeaderTitle("Propozycje")
                itemsIndexed(viewModel.suggestion.value) { index, song ->
                    HitListItemView(
                        item = song,
                        position = index + 1,
                        playAction = { viewModel.playHook(song) },
                        stopAction = { viewModel.stopHook() },
                        voteAction = { viewModel.vote(song, it) },
                        hookPlayingState = if (currentHook.value == song.mp3) hookState.value else PlayerState.STOPPED,
                        modifier = Modifier.height(88.dp)
                    )
                }
            }
            // The last item adds the controller's extra bottom padding to the 8 dp gap, letting
            // the final row scroll above that space.
            item {
                Spacer(modifier = Modifier.height(8.dp + controller.extraBottomPadding))
            }
        }
    }

}


/**
 * stickyHeader needs the experimental opt-in. The ground-colored background keeps rows scrolling
 * under the pinned title from showing through it.
 */
@OptIn(ExperimentalFoundationApi::class)
internal fun LazyListScope.stickyHeaderTitle(text: String) {
    stickyHeader {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .background(Constants.color.ground)
                .height(40.dp)
                .padding(vertical = 8.dp),
            style = Font.headingSmall
        )
    }
}

@Composable
@Preview
internal fun HitListViewPreview() {
    // The preview builds a real view model from two option strings and a fresh ScrollController.
    HitListView(
        HitListViewModel(
            listOf("rap20", "g20")
        ),
        ScrollController()
    )
}

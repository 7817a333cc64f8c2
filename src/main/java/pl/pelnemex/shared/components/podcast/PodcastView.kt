/*
 * Shows a podcast series as one scrolling list: a header built from the first episode's cover and
 * the series title and description, one row per episode, then a bottom spacer. It gives the shared
 * ScrollController a scroll-to-top action and watches the visible items to ask the view model for
 * more pages. The header and every row collect the player state, so their indicators recompose
 * when playback changes.
 */
package pl.pelnemex.shared.components.podcast

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.model.ui.ScrollController
import pl.pelnemex.shared.theme.Constants

@Composable
fun PodcastView(
    viewModel: PodcastViewModel,
    controller: ScrollController
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    OnAppear(screenName = ScreenName.PODCAST_SERIE_DETAILS, screenClass = "PodcastView")

    // Unit as the key makes this run once while the view stays composed. The launched scroll uses
    // the remembered scope, which is cancelled when the view leaves composition.
    LaunchedEffect(Unit) {
        controller.scrollToTop = {
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }
    }

    // Loads the next page once the list is scrolled near its end
    LaunchedEffect(listState, viewModel.episodes) {
        // The effect restarts whenever the episodes value changes.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect {
                val lastVisibleItem = it.lastOrNull()
                // The header and spacer count as items, so with 10 episodes totalItemsCount is 12
                // and a fetch fires once index 10, the last episode, is visible. Each layout
                // change emits again, so the call can repeat while the end stays in view.
                if (lastVisibleItem != null &&
                    lastVisibleItem.index >= listState.layoutInfo.totalItemsCount - 2
                ) {
                    viewModel.fetchNextPage()
                }
            }
    }

    LazyColumn(
        modifier = Modifier
            .background(Constants.color.ground)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        state = listState
    ) {
        // The header appears only when there is at least one episode, so an empty list shows just
        // the spacer.
        viewModel.episodes.firstOrNull()?.let {
            item {
                PodcastHeaderView(
                    coverUrl = it.coverUrl,
                    title = viewModel.podcast?.title ?: "",
                    seriesDescription = viewModel.podcast?.description ?: "",
                    state = viewModel.stateForHeader(viewModel.getPlayerState().collectAsState().value),
                    onButtonClick = {
                        viewModel.bigPlayToggle()
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 16.dp)
                )
            }
        }

        // LazyColumn keys must be unique, so uid must not repeat across loaded pages.
        items(items = viewModel.episodes, key = { it.uid }) { episode ->
            PodcastListItemView(
                episode = episode,
                state = viewModel.stateForEpisode(episode.uid, viewModel.getPlayerState().collectAsState().value),
                onButtonClick = {
                    viewModel.playEpisode(episode)
                },
                modifier = Modifier
                    .padding(bottom = 8.dp)
            )
        }

        item {
            // An extraBottomPadding of 64dp gives an 80dp gap.
            Spacer(modifier = Modifier.height(controller.extraBottomPadding + 16.dp))
        }
    }
}

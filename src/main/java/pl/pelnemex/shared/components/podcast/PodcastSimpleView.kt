/*
 * Builds a podcast episode screen: a white column with a title bar above a lazily loaded list of
 * episodes from PodcastViewModel. The list watches its scroll position and asks the view model for
 * the next page near the end. It also collects the player state so each row's displayed state
 * follows playback. Tapping a row's button hands that episode to the view model to play.
 */
package pl.pelnemex.shared.components.podcast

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
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.tabView.TobBarTitle

@Composable
fun PodcastSimpleView(
    viewModel: PodcastViewModel,
    activity: FragmentActivity?,
    controller: NavController? = null,
    startDestinationRoute: String,
) {
    val screenName = ScreenName.PODCAST_EPISODE_LIST

    // Passes the screen name and a fixed class label to OnAppear.
    OnAppear(screenName = screenName, screenClass = "PodcastSimpleView")

    // Background comes before the padding modifiers, so the white also fills the navigation bar
    // inset and the 40 dp top gap.
    Column(
        modifier = Modifier
            .background(Color.White)
            .navigationBarsPadding()
            .padding(top = 40.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TobBarTitle(
            Modifier
                .fillMaxWidth()
                .height(42.dp)
            ,
            activity,
            controller,
            startDestinationRoute,
            "Odcinki"
        )
        PodcastEpisodesList(viewModel)
    }
}

@Composable
fun PodcastEpisodesList(viewModel: PodcastViewModel) {
    // The saver keeps the scroll position across recreation of the composable's saved state.
    val listState = rememberSaveable(saver = LazyListState.Saver) { LazyListState() }
    // Keying the effect on this count restarts the collector whenever the number of loaded
    // episodes changes.
    val totalItems = viewModel.episodes.size

    // Request the next page once the last visible item is within two items of the end.
    LaunchedEffect(listState, totalItems) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .collect { visible ->
                val lastVisibleIndex = visible.lastOrNull()?.index ?: return@collect
                // With 20 items, an index of 18 or 19 triggers. Each later layout emission that
                // still meets this calls fetchNextPage again.
                if (lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 2) {
                    viewModel.fetchNextPage()
                }
            }
    }

    // A new player state recomposes the list, so every row recomputes its state.
    val playerState by viewModel.getPlayerState().collectAsState()

    LazyColumn(
        Modifier
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uids must be unique, since LazyColumn rejects duplicate keys; keys keep row identity
        // when pages are appended.
        items(viewModel.episodes, key = { it.uid }) { episode ->
            PodcastListSimpleItemView(
                serieName = viewModel.podcast?.title ?: "",
                episode = episode,
                state = viewModel.stateForEpisode(uid = episode.uid, playerState = playerState),
                onButtonClick = { viewModel.playEpisode(episode = episode) },
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
    }
}

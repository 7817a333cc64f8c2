package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import pl.pelnemex.shared.components.podcast.PodcastSimpleView

/**
 * Content of the maxi player's "episodes" route.
 */
@Composable
fun episodesRoute(
    model: PlayerMaxiViewModel,
    navController: NavHostController,
    activity: FragmentActivity?,
) {
    // Nothing is drawn while item is null, so the episodes view model is made only once an item
    // exists.
    if (model.item != null) {
        PodcastSimpleView(model.getEpisodesVM(), activity, navController, "player")
    }
}

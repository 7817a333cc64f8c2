package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.pelnemex.shared.components.podcast.PodcastSimpleView

class PlayerMaxiPodcastDestination(
    private val viewModel: PlayerMaxiViewModel,
    private val activity: FragmentActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Nothing is drawn while item is null, so episodesVM is read only once an item exists.
        if (viewModel.item != null) {
            PodcastSimpleView(viewModel.episodesVM, activity, navController, "player")
        }
    }
}

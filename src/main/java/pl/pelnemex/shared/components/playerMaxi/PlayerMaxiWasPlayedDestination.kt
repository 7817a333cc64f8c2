package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.pelnemex.shared.components.wasPlayed.WasPlayedView

/**
 * navController comes before activity here, unlike PlayerMaxiPodcastDestination.
 */
class PlayerMaxiWasPlayedDestination(
    private val viewModel: PlayerMaxiViewModel,
    private val navController: NavHostController,
    private val activity: FragmentActivity,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Nothing is drawn while item is null, so playlistVM is read only after an item is set.
        if (viewModel.item != null) {
            WasPlayedView(viewModel.playlistVM, navController, "player", activity)
        }
    }
}

package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class PlayerMaxiContentDestination(
    private val viewModel: PlayerMaxiViewModel,
    private val activity: FragmentActivity,
    private val modifier: Modifier,
    private val onClose: () -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The lambdas are keyed on navController, so PlayerContentView gets the same instances
        // across recompositions. The route strings must match routes registered in the nav graph.
        val toEpisodes: () -> Unit = remember(navController) { { navController.navigate("episodes") } }
        val toPlaylist: () -> Unit = remember(navController) { { navController.navigate("playlist") } }
        PlayerContentView(viewModel, activity, modifier, onClose, toEpisodes, toPlaylist)
    }
}

package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController

/**
 * Content of the maxi player's "player" route.
 */
@Composable
fun playerRoute(
    model: PlayerMaxiViewModel,
    modifier: Modifier,
    onClose: () -> Unit,
    navController: NavHostController,
    activity: FragmentActivity?,
) {
    // The lambdas are keyed on navController, so PlayerContentView gets the same instances
    // across recompositions. The route strings must match routes registered in the nav graph.
    val toEpisodes: () -> Unit = remember(navController) { { navController.navigate("episodes") } }
    val toPlaylist: () -> Unit = remember(navController) { { navController.navigate("playlist") } }
    PlayerContentView(model, activity, modifier, onClose, toEpisodes, toPlaylist)
}

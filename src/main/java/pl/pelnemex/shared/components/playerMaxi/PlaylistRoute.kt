package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import pl.pelnemex.shared.components.wasPlayed.WasPlayedView

/**
 * Content of the maxi player's "playlist" route.
 */
@Composable
fun playlistRoute(
    model: PlayerMaxiViewModel,
    navController: NavHostController,
    activity: FragmentActivity?,
) {
    // Nothing is drawn while item is null, so the playlist view model is made only after an item
    // is set.
    if (model.item != null) {
        WasPlayedView(model.getPlaylistVM(), navController, "player", activity)
    }
}

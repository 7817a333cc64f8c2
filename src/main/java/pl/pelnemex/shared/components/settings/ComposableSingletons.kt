package pl.pelnemex.shared.components.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.pelnemex.shared.components.settings.licences.LicencesView

/**
 * Held once in an object, so every use shares this one lambda instead of creating a new one.
 */
object ComposableSingletons {
    // Navigation destination content that shows the licences screen
    internal val lambda1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LicencesView()
    }
}

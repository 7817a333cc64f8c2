/*
 * Composition local for MainViewModel; reading it with no provider throws an error.
 */
package pl.pelnemex.shared.components.main

import androidx.compose.runtime.staticCompositionLocalOf

val LocalMainViewModel = staticCompositionLocalOf<MainViewModel> {
    error("No MainViewModel provided")
}

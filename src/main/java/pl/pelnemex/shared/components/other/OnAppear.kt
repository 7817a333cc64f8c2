package pl.pelnemex.shared.components.other

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import pl.pelnemex.shared.analytics.AnalyticsManager

/**
 * Runs once when a screen enters composition: reports the screen view, then the screen's own
 * action (for example loading its data).
 */
@Composable
fun OnAppear(screenName: String, screenClass: String, action: (() -> Unit)? = null) {
    LaunchedEffect(Unit) {
        AnalyticsManager.instance.sendScreen(name = screenName, screenClass = screenClass)
        action?.invoke()
    }
}

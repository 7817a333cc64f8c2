/*
 * Draws a centered title text over a TopBar, stacking both inside a full-width Box.
 */
package pl.pelnemex.shared.components.tabView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * The caller's modifier is passed only to TopBar, not to the outer Box or the title Text.
 */
@Composable
fun TobBarTitle(
    modifier: Modifier = Modifier,
    activity: FragmentActivity?,
    controller: NavController? = null,
    startDestinationRoute: String,
    title: String,
) {
    // The Box children overlap, so the title is centered on the full width rather than placed
    // beside TopBar's content.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        TopBar(
            modifier = modifier,
            activity = activity,
            controller = controller,
            startDestinationRoute = startDestinationRoute,
        )
        // This is declared after TopBar, so it draws on top of it.
        Text(
            text = title,
            modifier = Modifier,
            color = Constants.color.textPrimary,
            style = Font.labelMedium,
            textAlign = TextAlign.Center,
        )
    }
}

package pl.pelnemex.shared.components.webView

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import pl.pelnemex.shared.R

/**
 * Close icon content; the description is read by screen readers.
 */
internal val lambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.close_modal), contentDescription = "Zamknij"
    )
}

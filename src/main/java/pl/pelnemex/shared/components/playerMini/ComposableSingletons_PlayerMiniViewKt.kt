package pl.pelnemex.shared.components.playerMini

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons_PlayerMiniViewKt {
    /**
     * Fixed sample with placeholder texts and an empty cover URL, drawn at 90 dp height.
     */
    @JvmField
    val lambda1: @Composable (() -> Unit) = {
        PlayerMiniView(
            PlayerMiniViewModel(title = "title", source = "source", subtitle = "subtitle"),
            Modifier.height(90.dp),
        )
    }
}

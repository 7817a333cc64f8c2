package pl.pelnemex.shared.model.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared by a tab and its screens: the screen shown sets scrollToTop, the tab bar calls it when
 * the selected tab is tapped again, and extraBottomPadding keeps the last items clear of the mini
 * player.
 */
class ScrollController {
    var extraBottomPadding: Dp by mutableStateOf(0.dp)

    var scrollToTop: () -> Unit = {}
}

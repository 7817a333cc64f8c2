/*
 * Draws a row of 8 dp circles spaced 8 dp apart, one per page. A single content description tells
 * screen readers the position with a 1-based page number.
 */
package pl.pelnemex.shared.components.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants

/**
 * One dot per page; the dot at selectedImg (0-based) takes the brand colour.
 */
@Composable
fun PageIndicatorView(itemCount: Int, selectedImg: Int, modifier: Modifier = Modifier) {
    // For example, selectedImg 2 with itemCount 5 reads "Strona 3 z 5".
    Row(
        modifier = modifier.semantics { contentDescription = "Strona ${selectedImg + 1} z $itemCount" },
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An itemCount of zero draws no dots. A selectedImg outside 0 to itemCount minus 1 leaves
        // every dot in the tertiary colour.
        repeat(itemCount) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        if (index == selectedImg) Constants.color.brand
                        else Constants.color.textTertiary
                    )
            )
        }
    }
}

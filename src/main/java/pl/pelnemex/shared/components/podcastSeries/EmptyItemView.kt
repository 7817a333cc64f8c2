/*
 * Takes up the same space as a grid item, a full-width square followed by a label line, but shows
 * nothing.
 */
package pl.pelnemex.shared.components.podcastSeries

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Font

/**
 * A grid cell with the size of a podcast item and no content, to fill the last row.
 */
@Composable
fun EmptyItemView(modifier: Modifier = Modifier) {
    // clearAndSetSemantics with an empty block hides the cell from accessibility services.
    Column(
        modifier = modifier.clearAndSetSemantics {},
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top)
    ) {
        // A 1:1 aspect ratio at full width matches a square cover cell.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        Text(text = "", style = Font.labelSmall)
    }
}

/*
 * Draws one stretch of a tick scale as seven bottom-aligned vertical bars in a Row, with equal
 * weighted gaps between them. Only the middle bar is taller and can take a caller-supplied colour;
 * the outer bars change width by flag.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants

@Composable
fun ScaleView(
    active: Boolean,
    activeColor: Color,
    thick: Boolean,
    flagged: Boolean,
    modifier: Modifier = Modifier
) {
    // Bottom alignment keeps every bar on a shared baseline, so the 16dp middle bar rises 8dp
    // above its 8dp neighbours.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        // The left edge bar is 2dp wide when thick is true, otherwise 1dp.
        Box(
            modifier = Modifier
                .then(
                    if (thick)
                        Modifier.width(2.dp)
                    else Modifier.width(1.dp))
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))

        // The six spacers each take weight 1f and split the width left after the bars. With a
        // 100dp row and both edge flags false, the bars use 12dp, so each gap is 88/6, about
        // 14.7dp.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))

        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))

        Spacer(modifier = Modifier.weight(1f))
        // The middle bar uses activeColor only while active is true, otherwise the same subdued
        // colour as the rest.
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(16.dp)
                .background(if (active) activeColor else Constants.color.globalSurfaceSubdued3))

        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))

        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .width(2.dp)
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))

        Spacer(modifier = Modifier.weight(1f))
        // The right edge bar is widened by flagged the same way thick widens the left edge.
        Box(
            modifier = Modifier
                .then(if (flagged) Modifier.width(2.dp) else Modifier.width(1.dp))
                .height(8.dp)
                .background(Constants.color.globalSurfaceSubdued3))
    }
}

/**
 * Preview with the middle bar active and green and a 2dp left edge.
 */
@Preview
@Composable
fun ScaleViewPreview() {
    ScaleView(
        active = true,
        activeColor = Color.Green,
        thick = true,
        flagged = false
    )
}

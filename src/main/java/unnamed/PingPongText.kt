/*
 * Shows one line of text that, when wider than its container, slides left to reveal its end and
 * back again forever, pausing at each end. The first effect measures the unwrapped text width, the
 * Box reports the container width, and a second effect reads both shared widths to decide whether
 * to scroll and how far. The animated offset feeds a graphics-layer translation, so scrolling
 * moves the drawn text without a new layout. Text that fits is shown centered instead.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

@Composable
fun PingPongText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    speedPxPerSec: Float = 35f,   // speed when scrolling
    startDelayMs: Long = 2000L,   // wait before scrolling starts
    edgePauseMs: Long = 2000L     // wait at each end
) {
    val measurer = rememberTextMeasurer()

    var containerWidthPx by remember { mutableStateOf(0) }
    var textWidthPx by remember { mutableStateOf(0) }
    val offsetPx = remember { Animatable(0f) } // negative = scroll left

    // Measure natural (unwrapped) text width
    LaunchedEffect(text, style) {
        val laidOut = measurer.measure(
            text = AnnotatedString(text),
            style = style,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            constraints = Constraints(maxWidth = Int.MAX_VALUE)
        )
        // This width is a key of the animation effect below, so storing a new value restarts that
        // effect.
        textWidthPx = laidOut.size.width
        offsetPx.snapTo(0f)
    }

    // Ping-pong animation with start/end pauses
    LaunchedEffect(text, style, textWidthPx, containerWidthPx, speedPxPerSec, startDelayMs, edgePauseMs) {
        // reset position before deciding whether to scroll
        offsetPx.snapTo(0f)

        // A zero width means that width has not been measured or reported yet, so scrolling waits
        // until both are known.
        if (containerWidthPx == 0 || textWidthPx == 0) return@LaunchedEffect
        if (textWidthPx <= containerWidthPx) return@LaunchedEffect

        // Example: 475 px of text in a 300 px container gives a distance of 175 px, which at 35
        // px/s takes 5000 ms per sweep.
        val distance = (textWidthPx - containerWidthPx).toFloat()
        // The lower bound keeps the tween duration at one millisecond or more when a very high
        // speed rounds it down to zero.
        val durationMs = ((distance / speedPxPerSec) * 1000).roundToInt().coerceAtLeast(1)

        // initial delay
        if (startDelayMs > 0) delay(startDelayMs)

        // The loop ends only when the effect is cancelled, either because one of its keys changes
        // or because the composable leaves composition.
        while (true) {
            // scroll to end
            offsetPx.animateTo(-distance, animationSpec = tween(durationMs, easing = LinearEasing))
            if (edgePauseMs > 0) delay(edgePauseMs)

            // scroll back to start
            offsetPx.animateTo(0f, animationSpec = tween(durationMs, easing = LinearEasing))
            if (edgePauseMs > 0) delay(edgePauseMs)
        }
    }

    Box(
        modifier = modifier
            .clipToBounds()
            .onGloballyPositioned { containerWidthPx = it.size.width }
    ) {
        // This branch is also taken while both widths are still zero, so the centered text is
        // shown before any measurement.
        if (textWidthPx <= containerWidthPx) {
            Text(
                text = text,
                style = style,
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        } else {
            // Allow the text to be wider than the parent and translate it for ping-pong
            Layout(
                content = {
                    Text(
                        text = text,
                        style = style,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Clip
                    )
                },
                modifier = Modifier.graphicsLayer { translationX = offsetPx.value },
                measurePolicy = remember {
                    // The child is measured at exactly its natural width, ignoring the parent's
                    // maximum, so it is neither wrapped nor ellipsized. The layout itself reports
                    // the parent's maximum width, and the Box's clipToBounds hides the overflow.
                    MeasurePolicy { measurables, constraints ->
                        val p = measurables.first().measure(
                            constraints.copy(
                                minWidth = textWidthPx,
                                maxWidth = textWidthPx
                            )
                        )
                        layout(constraints.maxWidth, p.height) {
                            // The child is always placed at x = 0, and horizontal movement comes
                            // only from translationX.
                            p.placeRelative(0, 0)
                        }
                    }
                }
            )
        }
    }
}

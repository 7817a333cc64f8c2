/*
 * Draws a horizontal slider with a gray track, a brand-colored fill and a round knob, and turns
 * horizontal drags into whole numbers from 0 to maxValue. The composable keeps two pieces of
 * state: whether a drag is running, and the last value it computed itself. While a drag runs, the
 * knob follows that internal value. Otherwise it follows the caller's value, clamped into range.
 * The drag start and every drag move report a value through onValueChange, and only a normal drag
 * end reports the final value through onEnded.
 */
package pl.pelnemex.shared.components.other

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import pl.pelnemex.shared.theme.Constants

/**
 * The caller owns value and is expected to feed reported values back in. During a drag, the slider
 * draws its own lastReportedValue whatever the caller passes.
 */
@Composable
fun ProgressSlider(
    value: Int,
    onValueChange: (Int) -> Unit,
    maxValue: Int,
    onStart: (() -> Unit)? = null,
    onEnded: ((Int) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val knobSize = 24.dp

    var isDragging by remember { mutableStateOf(false) }
    // Seeded from the clamped initial value. Every drag event writes it, and so does any external
    // change that arrives while no drag is running.
    var lastReportedValue by remember { mutableStateOf(value.coerceIn(0, maxValue)) }
    // The drag handlers outlive recompositions, so they call the callbacks of the latest one.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnEnded by rememberUpdatedState(onEnded)

    BoxWithConstraints(
        modifier = modifier
            .height(knobSize)
            .fillMaxWidth()
    ) {
        val density = LocalDensity.current
        val trackWidthPx = constraints.maxWidth.toFloat()
        val knobSizePx = with(density) { knobSize.toPx() }
        // The knob's left edge can travel only the track width minus one knob. A 324 px track with
        // a 24 px knob gives 300 px, and a track narrower than the knob gives 0.
        val maxThumbOffsetPx = (trackWidthPx - knobSizePx).coerceAtLeast(0f)

        // Sync slider value with external changes, but only if not dragging
        LaunchedEffect(value) {
            // Skipping updates mid-drag keeps an incoming value from pulling the knob away from
            // the finger.
            if (!isDragging) {
                lastReportedValue = value.coerceIn(0, maxValue)
            }
        }

        // The value to show on the slider
        val uiValue = if (isDragging) lastReportedValue else value.coerceIn(0, maxValue)

        // Thumb position in pixels along the track
        val fraction = if (maxValue > 0) uiValue.toFloat() / maxValue else 0f
        // With maxValue 100 and 300 px of travel, a value of 40 gives a fraction of 0.4 and a 120
        // px offset. A maxValue of 0 or less puts the knob at the start. The fill below runs to
        // the knob centre, which is this offset plus half a knob.
        val coercedOffsetPx = (fraction * maxThumbOffsetPx).coerceIn(0f, maxThumbOffsetPx)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(knobSize)
                .pointerInput(maxThumbOffsetPx, maxValue) {
                    // The pointer x is shifted by half a knob so the knob centre lands under the
                    // finger, then clamped and scaled. For example, a pointer at 162 px with 300
                    // px of travel gives 150/300 × 100, which rounds to 50. The handler restarts
                    // when travel or maxValue change, since both feed that math. A cancelled drag
                    // only clears the flag and never calls onEnded.
                    detectDragGestures(
                        onDragStart = { offset ->
                            isDragging = true
                            currentOnStart?.invoke()
                            val x = (offset.x - knobSizePx / 2f).coerceIn(0f, maxThumbOffsetPx)
                            val newValue = (if (maxThumbOffsetPx > 0f) x / maxThumbOffsetPx else 0f) * maxValue
                            val newInt = newValue.roundToInt().coerceIn(0, maxValue)
                            lastReportedValue = newInt
                            currentOnValueChange(newInt)
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val x = (change.position.x - knobSizePx / 2f).coerceIn(0f, maxThumbOffsetPx)
                            val newValue = (if (maxThumbOffsetPx > 0f) x / maxThumbOffsetPx else 0f) * maxValue
                            val newInt = newValue.roundToInt().coerceIn(0, maxValue)
                            lastReportedValue = newInt
                            currentOnValueChange(newInt)
                        },
                        onDragEnd = {
                            isDragging = false
                            val finalValue = lastReportedValue.coerceIn(0, maxValue)
                            currentOnEnded?.invoke(finalValue)
                        },
                        onDragCancel = {
                            isDragging = false
                        }
                    )
                }
        ) {
            // Background track
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.Gray.copy(alpha = 0.3f))
            )
            // Progress fill
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .width(with(density) { (coercedOffsetPx + knobSizePx / 2f).toDp() })
                    .height(4.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Constants.color.brand)
            )
            // Knob/thumb
            Box(
                modifier = Modifier
                    .offset { IntOffset(coercedOffsetPx.roundToInt(), 0) }
                    .size(knobSize)
                    .background(Constants.color.brand, CircleShape)
            )
        }
    }
}

/**
 * Renders the slider at 40 of 100 and prints each callback to standard output.
 */
@Preview
@Composable
fun ProgressSliderPreview() {
    ProgressSlider(
        value = 40,
        onValueChange = { println("new progress $it") },
        maxValue = 100,
        onStart = { println("Drag started") },
        onEnded = { finalValue -> println("Drag ended at $finalValue") }
    )
}

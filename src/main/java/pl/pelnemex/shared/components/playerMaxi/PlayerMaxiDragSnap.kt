/*
 * Moves the offset by one drag delta at once, clamped so it never goes above 0.
 */
package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun playerMaxiDragSnap(offsetY: Animatable<Float, AnimationVector1D>, delta: Float) {
    val target = (offsetY.value + delta).coerceAtLeast(0f)
    offsetY.snapTo(target)
}

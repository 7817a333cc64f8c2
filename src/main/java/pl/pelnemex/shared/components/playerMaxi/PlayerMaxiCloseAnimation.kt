/*
 * Ends a vertical drag on the maxi player. Past 350 of offset it slides the player down to the
 * screen height and then closes it; otherwise it animates back to 0, both over 200 ms.
 */
package pl.pelnemex.shared.components.playerMaxi

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

suspend fun playerMaxiCloseAnimation(
    offsetY: Animatable<Float, AnimationVector1D>,
    screenHeightPx: Float,
    onClose: () -> Unit,
) {
    if (offsetY.value > 350f) {
        offsetY.animateTo(
            targetValue = screenHeightPx,
            animationSpec = tween(
                durationMillis = 200,
                easing = FastOutSlowInEasing,
            ),
        )
        // This runs only once the slide has finished, because animateTo suspends until then and
        // throws if cancelled.
        onClose()
    } else {
        offsetY.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 200,
                easing = FastOutSlowInEasing,
            ),
        )
    }
}

/*
 * Shows a full-screen brand-coloured splash with a centred logo. Once trigger is true, it waits
 * 700 ms, zooms the logo to 20x while fading it and the background to transparent over 400 ms,
 * then calls onFinished. Two remembered Animatables hold the state: the effect drives them, and
 * each recomposition reads them into the layout.
 */
package pl.pelnemex.shared.components.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants

/**
 * Animowany splash (logo + zoom + fade).
 * - START TYLKO jeżeli trigger == true
 * - Po delay + animacji wywołuje onFinished()
 */
@Composable
fun SplashView(
    trigger: Boolean,
    onFinished: () -> Unit
) {
    // Scale always starts at 1, and remember keeps both Animatables across recompositions.
    val scale = remember { Animatable(if (trigger) 1f else 1f) } // zawsze w Initial state = 1
    val alpha = remember { Animatable(1f) }

    // Keyed on trigger, so a change cancels a running run and restarts the effect; with false it
    // returns at once and never calls onFinished.
    LaunchedEffect(trigger) {
        if (!trigger) return@LaunchedEffect
        // mały delay przed animacją
        delay(700L)
        // Waits for both parallel animations, so onFinished fires about 1100 ms after trigger
        // becomes true.
        coroutineScope {
            launch { scale.animateTo(20f, animationSpec = tween(400, easing = EaseInOut)) }
            launch { alpha.animateTo(0f, animationSpec = tween(400, easing = LinearEasing)) }
        }
        onFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Constants.color.brand.copy(alpha = alpha.value)),
        contentAlignment = Alignment.Center
    ) {
        // graphicsLayer scales only the drawing, not the layout: at 20x the 240 dp logo is drawn
        // 4800 dp wide from its centre.
        Image(
            painter = painterResource(R.drawable.splash_logo),
            contentDescription = null,
            modifier = Modifier
                .size(240.dp)
                .graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    alpha = alpha.value,
                    transformOrigin = TransformOrigin.Center
                ),
            contentScale = ContentScale.Fit
        )
    }
}

@Preview()
@Composable
fun ShowcaseViewPreview() {
    // With trigger false this shows the still first frame.
    SplashView(trigger = false, onFinished = {})
}

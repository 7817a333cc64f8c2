package pl.pelnemex.shared.helpers

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Each value takes the transition scope and returns an enter or exit transition; the scope
 * argument itself is unused.
 */
object IOSLikeTransitions {
    val enter = { initialState: AnimatedContentTransitionScope<*> ->
        // iOS-like enter: slide in from right with slight fade

        slideInHorizontally(
            animationSpec = tween(300, 0, FastOutSlowInEasing),
            initialOffsetX = { fullWidth -> fullWidth}
        ) + fadeIn(
            animationSpec = tween(150),
            initialAlpha = 0.0f
        )
    }

    /**
     * The outgoing screen moves only a third of its width while the incoming one slides a full
     * width, giving a parallax. Its fade ends at 150 ms, half the slide.
     */
    val exit = { targetState: AnimatedContentTransitionScope<*> ->
        // iOS-like exit: slide out to left with fade
        slideOutHorizontally(
            animationSpec = tween(300, 0),

            targetOffsetX = { fullWidth -> -fullWidth / 3 }
        ) + fadeOut(
            animationSpec = tween(150),
            targetAlpha = 0.0f
        )
    }

    /**
     * Starts a third of the width to the left, mirroring exit. The fade uses the default spec, not
     * 150 ms.
     */
    val popEnter = { initialState: AnimatedContentTransitionScope<*> ->
        // iOS-like pop enter: slide in from left with fade
        slideInHorizontally(
            animationSpec = tween(300, 0),
            initialOffsetX = { fullWidth -> -fullWidth / 3 }
        ) + fadeIn(
            initialAlpha = 0.0f
        )
    }

    val popExit = { targetState: AnimatedContentTransitionScope<*> ->
        // iOS-like pop exit: slide out to right with fade
        slideOutHorizontally(
            animationSpec = tween(300, 0),
            targetOffsetX = { fullWidth -> fullWidth }
        ) + fadeOut(
            targetAlpha = 0.0f
        )
    }
}

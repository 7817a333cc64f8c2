/*
 * Holds two composable lambdas for a lazy list item scope, each emitting only a zero-width Spacer,
 * so the item they add takes no horizontal room in a row.
 */
package pl.pelnemex.shared.components.carousel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName", "ObjectPropertyName", "unused")
object CarouselViewComposableSingletons {
    /**
     * Same body as lambda_2; the two are separate values.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(0.dp))
    }
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(0.dp))
    }
}

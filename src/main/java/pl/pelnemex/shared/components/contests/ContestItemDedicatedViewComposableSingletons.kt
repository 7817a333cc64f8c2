/*
 * Holds a composable for the success slot of a Coil subcompose async image, drawing the loaded
 * painter to fill all available space. Crop keeps the aspect ratio and trims overflow instead of
 * letterboxing; the null description marks it decorative.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

@Suppress("ObjectPropertyName", "ObjectPropertyName", "unused")
object ContestItemDedicatedViewComposableSingletons {
    internal val successImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = {
        Image(
            painter = this.painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

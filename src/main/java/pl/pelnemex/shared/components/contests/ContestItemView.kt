/*
 * Draws one contest as a rounded card, with its image on the left and its name beside it, sized
 * from the width the parent gives it. BoxWithConstraints supplies maxWidth, and both the card
 * height and the image width are fractions of that width. Coil loads the contest image
 * asynchronously and shows the same carousel placeholder drawable while loading and when loading
 * fails. A preview renders the card with a debug contest.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Contest
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun ContestItemView(contest: Contest, modifier: Modifier = Modifier) {
    // Clears the semantics of the item, so the screenreader ignores the texts contained in the item view.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics { }
    ) {
        // Both sizes scale with the available width. For example, maxWidth 360.dp gives a 120.dp
        // tall card and a 180.dp wide image, so the image always fills the row's full height.
        val imageHeight = maxWidth / 3
        val imageWidth = maxWidth / 2

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .clip(RoundedCornerShape(Constants.style.globalRadiusLarge))
                .background(Constants.color.globalSurface),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The bitmap is centre-cropped into its box and clipped with the medium radius, inside
            // the row's large-radius clip. contentDescription is null because the whole item's
            // semantics are already cleared.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(contest.image)
                        .placeholder(R.drawable.placeholder_carousel_item)
                        .error(R.drawable.placeholder_carousel_item)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
                    .clip(RoundedCornerShape(Constants.style.globalRadiusMedium)),
                contentScale = ContentScale.Crop
            )

            // The name takes the width left over after the image, with 12.dp padding on every
            // side, and sits at the top because of the row's vertical alignment.
            Text(
                text = contest.name,
                modifier = Modifier.padding(12.dp),
                color = Constants.color.textPrimary,
                style = Font.headingXXSmall
            )
        }
    }
}

@Preview
@Composable
fun ContestItemViewPreview() {
    // This renders a fixed debug contest, so the preview needs no network access; the image shows
    // the placeholder unless Coil can load the debug URL.
    ContestItemView(DebugObjects.contestItem)
}

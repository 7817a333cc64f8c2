/*
 * Renders one carousel tile: a square cover image with rounded corners above a title of at most
 * two lines, on the ground background colour. The whole column is a single click target with no
 * press indication, and accessibility services read it as one button whose description comes from
 * the item type and title. The cover loads asynchronously from the item's cover value with a
 * crossfade and shows a placeholder drawable if loading fails.
 */
package pl.pelnemex.shared.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.ComponentItemType
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * A tap anywhere in the tile, image or title, calls onClick, because clickable sits on the column
 * modifier.
 */
@Composable
fun CarouselItemView(
    item: ComponentItem,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Constants.color.ground)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .semantics(
                properties = remember<SemanticsPropertyReceiver.() -> Unit>(item) {
                    {
                        // The semantics block is remembered with item as its key, so it is rebuilt
                        // only when a different (non-equal) item arrives.
                        contentDescription = when (item.type) {
                            // Example: a STREAM_PLAYLIST item titled "Jazz" is announced as
                            // "Stacja Jazz", while every other type falls through to the "Podcast"
                            // prefix.
                            ComponentItemType.STREAM_PLAYLIST -> "Stacja ${item.title}"
                            else -> "Podcast ${item.title}"
                        }
                        // The button role tells screen readers that the tile can be activated,
                        // which matches the clickable modifier above.
                        role = Role.Button
                    }
                }
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // ImageRequest.Builder needs an Android context, so it is read from the composition here.
        val context = LocalContext.current
        // fillMaxWidth followed by aspectRatio(1f) makes the height equal to the width. Crop then
        // fills that square and trims the edges of covers that are not square. A null description
        // keeps the image out of accessibility, since the column already describes the tile.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context).data(item.cover)
                    .error(R.drawable.placeholder_carousel_item)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(Constants.style.globalRadiusMedium)),
            contentScale = ContentScale.Crop
        )

        // The title is already announced through the column's content description
        Text(modifier = Modifier.clearAndSetSemantics {}, text = item.title,
            color = Constants.color.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Font.labelSmall)
    }
}

@Preview
@Composable
fun CarouselItemViewPreview() {
    // The preview uses a fixed debug item and a click handler that does nothing.
    val item = DebugObjects.carouselItem
    CarouselItemView(item, {})
}

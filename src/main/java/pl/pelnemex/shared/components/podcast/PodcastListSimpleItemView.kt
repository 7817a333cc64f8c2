/*
 * Renders one podcast episode as a fixed-height rounded card: the cover image, the title and
 * series name, and a play/pause button, laid out in a row. The caller supplies the player state
 * and the click handler, and the item only forwards them to the button. Apart from the image
 * painter, it keeps no state of its own. A preview shows it with a debug episode in the playing
 * state.
 */
package pl.pelnemex.shared.components.podcast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import pl.pelnemex.shared.components.buttons.PlayPauseButton
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * The caller's modifier is chained before the fixed height, full width, clip and background, so it
 * applies outside those settings.
 */
@Composable
fun PodcastListSimpleItemView(
    episode: PodcastEpisode,
    state: PlayerState,
    serieName: String,
    onButtonClick: () -> Unit,
    modifier: Modifier
) {
    // The 88dp height is the 64dp cover plus 12dp of vertical padding above and below it (12 + 64
    // + 12 = 88).
    Box(
        modifier = modifier
            .height(88.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(color = Constants.color.globalSurface)
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val current = LocalContext.current
            // The same drawable is used as the loading placeholder and as the error image, so a
            // failed cover load still fills the 64dp slot.
            val mainPainter =
                rememberAsyncImagePainter(
                    ImageRequest.Builder(current)
                        .data(episode.coverUrl)
                        .placeholder(R.drawable.placeholder_carousel_item)
                        .error(R.drawable.placeholder_carousel_item)
                        .crossfade(true).build()
                )
            // The cover has no content description, so screen readers skip it.
            Image(
                painter = mainPainter,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp, 64.dp)
                    .clip(RoundedCornerShape(Constants.style.globalRadiusSmall)),
                contentScale = ContentScale.FillHeight
            )
            // weight(1f) gives the text the width left between the cover and the button, so long
            // text is cut off instead of pushing the button off the card. clearAndSetSemantics
            // with an empty block hides both text lines from accessibility services.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .clearAndSetSemantics { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title may wrap to two lines before it is cut off.
                Text(
                    text = episode.title,
                    style = Font.labelSmall,
                    color = Constants.color.textPrimary,
                    maxLines = 2
                )
                Text(
                    text = serieName,
                    style = Font.labelXSmallR,
                    color = Constants.color.textPrimary,
                    maxLines = 1
                )
            }

            // The episode title is passed to the button as contentDesc. Both the state and the
            // click handler pass through unchanged.
            PlayPauseButton(
                state = state,
                contentDesc = episode.title,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(40.dp, 40.dp),
                onClick = onButtonClick
            )
        }
    }
}

/**
 * The preview uses placeholder series text and an empty click handler.
 */
@Preview
@Composable
fun PodcastListSimpleItemViewPreview() {
    val episode = DebugObjects.episode
    val state = PlayerState.PLAYING

    PodcastListSimpleItemView(
        episode = episode,
        state = state,
        serieName = "nazwa serii",
        onButtonClick = {},
        modifier = Modifier
    )
}

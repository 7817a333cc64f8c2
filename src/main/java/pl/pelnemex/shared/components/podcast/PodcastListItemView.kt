/*
 * Draws one podcast episode as a rounded surface card. The top row holds the cover image, the
 * title and a play/pause button, and an optional line below it shows the publish date and
 * duration. The caller supplies the player state and the click handler, so the card keeps no state
 * of its own, and taps on the button go straight to onButtonClick.
 */
package pl.pelnemex.shared.components.podcast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import pl.pelnemex.shared.helpers.secondsToTime
import pl.pelnemex.shared.helpers.toPodcastDate
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * modifier has no default value, so every caller must pass one. It is applied to the outer box
 * before the clip and the background.
 */
@Composable
fun PodcastListItemView(
    episode: PodcastEpisode,
    state: PlayerState,
    onButtonClick: () -> Unit,
    modifier: Modifier
) {
    // Clipping comes before the background so that the surface color stays inside the medium
    // rounded corners. In the reverse order the color would fill the square bounds.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
    ) {
        // Padding is set only on the top, bottom and start. The gap at the end edge comes from the
        // button's own 8dp end padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Coil loads the cover asynchronously. The same placeholder drawable is shown
                // while loading and on failure, and the null contentDescription leaves the image
                // unlabeled for accessibility services.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(episode.coverUrl)
                            .placeholder(R.drawable.placeholder_player)
                            .error(R.drawable.placeholder_player)
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(64.dp, 64.dp)
                        .clip(RoundedCornerShape(Constants.style.globalRadiusSmall)),
                    contentScale = ContentScale.FillHeight,
                )
                // weight(1f) gives the title whatever width the 64dp image and the padded 40dp
                // button leave. Its semantics are cleared, and the title is passed to the button
                // as contentDesc instead.
                Text(
                    text = episode.title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                        .clearAndSetSemantics { },
                    color = Constants.color.textPrimary,
                    style = Font.headingXXSmall
                )
                PlayPauseButton(
                    state = state,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(40.dp, 40.dp),
                    contentDesc = episode.title,
                    onClick = onButtonClick
                )
            }
            // toPodcastDate can return null. In that case the whole line is skipped, so the
            // duration is hidden as well, even when it is known.
            val dateString = episode.publishedAt.toPodcastDate()
            if (dateString != null) {
                Text(
                    text = "$dateString ${episode.duration.secondsToTime()}",
                    modifier = Modifier.clearAndSetSemantics { },
                    color = Constants.color.textSecondary,
                    style = Font.textXSmall,
                )
            }
        }
    }
}

/**
 * Shows the card in the playing state with a debug episode, a no-op click handler and a bare
 * Modifier.
 */
@Preview
@Composable
fun PodcastListItemViewPreview() {
    PodcastListItemView(
        episode = DebugObjects.episode,
        state = PlayerState.PLAYING,
        onButtonClick = {},
        modifier = Modifier
    )
}

/*
 * Draws a rounded podcast card. The card has a 2:1 banner holding a square cover image, the title
 * and a play/pause button, with the series description beneath it. The composable keeps no state
 * of its own: the button's look follows the PlayerState the caller passes, and taps go to the
 * onButtonClick callback. The preview function at the end renders it with sample text and a
 * stopped state.
 */
package pl.pelnemex.shared.components.podcast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
import pl.pelnemex.shared.components.buttons.PlayPauseBigButton
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * The modifier parameter has no default, so every caller must supply one; the preview passes a
 * bare Modifier.
 */
@Composable
internal fun PodcastHeaderView(
    coverUrl: String,
    title: String,
    seriesDescription: String,
    state: PlayerState,
    onButtonClick: () -> Unit,
    modifier: Modifier
) {
    // Clipping comes before background, so the surface colour is painted only inside the rounded
    // corners.
    Box(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(Constants.style.globalRadiusLarge)
            )
            .background(Constants.color.globalSurface),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Because aspectRatio follows the bottom padding, the 2:1 ratio applies to the area
            // inside that padding. For example, a 300dp-wide banner is 150dp tall plus 12dp of
            // padding below. The later clip and background cover only that 300×150 area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
                    .aspectRatio(2f)
                    .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
                    .background(Constants.color.globalSurfaceSubdued1),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                val context = LocalContext.current
                // The square image takes its height from the row, so in the 150dp example it is
                // 150×150 and leaves 150dp for the text box. The placeholder drawable shows both
                // while loading and when loading fails. A null contentDescription keeps the cover
                // out of accessibility.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context)
                            .data(coverUrl)
                            .placeholder(R.drawable.placeholder_player)
                            .error(R.drawable.placeholder_player)
                            .crossfade(true)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(Constants.style.globalRadiusMedium)),
                    contentScale = ContentScale.FillHeight
                )
                // fillMaxSize takes whatever width the row has left after the cover.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // clearAndSetSemantics hides this text from accessibility services because the
                    // button below receives the same title as its contentDesc. Without it, the
                    // title would be announced twice. Text beyond three lines is cut off.
                    Text(
                        text = title,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .clearAndSetSemantics { },
                        color = Constants.color.textPrimary,
                        maxLines = 3,
                        style = Font.headingXSmall
                    )
                    // The button shares the box with the title and is pinned to the box's
                    // bottom-end corner at a fixed 56dp square.
                    PlayPauseBigButton(
                        state = state,
                        modifier = Modifier
                            .size(56.dp, 56.dp)
                            .align(Alignment.BottomEnd),
                        onClick = onButtonClick,
                        contentDesc = title
                    )
                }
            }
            // The description has no line limit, so the card grows with its length.
            Text(
                text = seriesDescription,
                color = Constants.color.textSecondary,
                style = Font.textXSmall
            )
        }
    }
}

@Preview
@Composable
fun PodcastHeaderViewPreview() {
    // The long title in the preview exercises wrapping and the three-line limit.
    PodcastHeaderView(
        coverUrl = "https://cdn.images.example/podcast-cover.jpg",
        title = "Gość Radia Przykład, długi tutuł wow jaki on długi i się zawija nawet",
        seriesDescription = "Co słychać u gwiazd? Posłuchaj wywiadów Radia Przykład. Rozmowy prowadzą Anna Nowak i Jan Kowalski.",
        state = PlayerState.STOPPED,
        onButtonClick = {},
        modifier = Modifier
    )
}

/*
 * Renders one entry of a recently played list as a rounded card with a cover image, a text column
 * and, when the song has an mp3, a play/stop button. Playback stays with the caller: the view only
 * reads hookPlayingState to choose whether a tap calls stopAction or playAction.
 */
package pl.pelnemex.shared.components.wasPlayed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import pl.pelnemex.shared.components.buttons.PlayPauseBigButton40
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun WasPlayedItemView(
    item: Song,
    playAction: () -> Unit,
    stopAction: () -> Unit,
    hookPlayingState: PlayerState,
    modifier: Modifier = Modifier,
) {

    // Clip comes before background so the surface fills only the rounded shape, and padding comes
    // after it so the inset stays inside that surface.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
            .padding(12.dp),
        contentAlignment = Alignment.TopStart,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover uses item.image and falls back to item.thumb when image is null; the same
            // placeholder drawable is shown while loading and when the request fails.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest
                        .Builder(LocalContext.current)
                        .data(item.image ?: item.thumb)
                        .placeholder(R.drawable.placeholder_player)
                        .error(R.drawable.placeholder_player)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(Constants.style.globalRadiusSmall)),
                contentScale = ContentScale.FillHeight,
            )

            // Texts are hidden from accessibility; the button below carries the full description
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .clearAndSetSemantics { },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // When playDate is null this line is skipped, so the card shows only the title and
                // artists.
                item.playDate?.let { Text(text = it,color = Constants.color.textPrimary, maxLines = 1, style = Font.labelXSmallR) }
                Text(text = item.name,color = Constants.color.textPrimary, maxLines = 1, style = Font.labelSmall)
                Text(text = item.artistsDescription, color = Constants.color.textPrimary, maxLines = 1, style = Font.labelXSmallR)
            }

            // Songs without an mp3 get no button, which leaves the card with no click target at
            // all.
            if(item.mp3 != null) {
                // With playDate "12:30", name "Song" and artists "A", this gives "godzina 12:30
                // Song A"; without a playDate it gives "Song A".
                val accessibilityLabel = "${item.playDate?.let { "godzina $it  " }.orEmpty()}${item.name} ${item.artistsDescription}"
                // Keying remember on all three values rebuilds the lambda whenever the state
                // changes; otherwise a tap would act on the state captured at first composition.
                val onClick = remember(playAction, stopAction, hookPlayingState) {
                    {
                        // Any state other than PLAYING starts playback.
                        if (hookPlayingState ==  PlayerState.PLAYING) {
                            stopAction()
                        } else {
                            playAction()
                        }
                    }
                }
                PlayPauseBigButton40(
                    state = hookPlayingState,
                    contentDesc = accessibilityLabel,
                    modifier = Modifier.size(40.dp),
                    onClick = onClick
                )
            }


        }
    }
}

/**
 * Shows the card with a debug song in the playing state, so the button is drawn in its stop form.
 */
@Preview
@Composable
fun WasPlayedItemViewPreview() {
    WasPlayedItemView(
        DebugObjects.song,
        playAction = {},
        stopAction = {},
        hookPlayingState = PlayerState.PLAYING,
    )
}

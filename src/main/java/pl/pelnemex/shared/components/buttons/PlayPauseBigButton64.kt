/*
 * Draws a 64 dp circular play/pause control whose content follows the player state: a pause icon
 * while playing, a white spinner while buffering, and a play icon for other states. While waiting
 * for ads to end, nothing is composed at all. Taps go straight to onClick with no press effect, so
 * the caller decides what a tap means for each state.
 */
package pl.pelnemex.shared.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants

/**
 * The state only selects the content and the spoken label; it does not change which callback runs.
 */
@Composable
fun PlayPauseBigButton64(
    state: PlayerState,
    color: Color = Constants.color.brand,
    modifier: Modifier = Modifier,
    contentDesc: String,
    onClick: () -> Unit
) {
    // Nothing is shown while waiting for ads to end
    if (state == PlayerState.WAITING_FOR_ADS_END) return

    // The caller's modifier comes first, so any size constraint it sets bounds the 64 dp size
    // added after it.
    Surface(
        modifier = modifier
            .size(64.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .semantics {
                // Only PLAYING gets the "pauza" suffix; BUFFERING and other states read as play,
                // so "Radio" while buffering becomes "Radio play".
                contentDescription =
                    if (state == PlayerState.PLAYING) {
                        "$contentDesc pauza"
                    } else {
                        "$contentDesc play"
                    }
                // Marks the clickable surface as a button for accessibility services.
                role = Role.Button
            },
        shape = CircleShape,
        color = color,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {

        // The Box centres its child; each icon fills the surface, and its padding sets the visible
        // inset.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // WAITING_FOR_ADS_END already returned above, so the else branch covers every
            // remaining state except PLAYING and BUFFERING.
            when (state) {
                PlayerState.PLAYING -> {
                    // The label comes from the surface semantics, so the image itself has no
                    // description.
                    Image(
                        painterResource(id = R.drawable.pause_white),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                top = 18.85714.dp,
                                bottom = 17.71428.dp,
                            ),
                    )
                }

                PlayerState.BUFFERING -> {
                    // 12 dp padding on each side leaves a 40 dp spinner inside the 64 dp circle.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(12.dp),
                        strokeWidth = 4.dp,
                        color = Color.White,
                    )
                }

                else -> {
                    // The start padding is larger than the end padding, shifting the play glyph
                    // right; top and bottom match the pause icon.
                    Image(
                        painterResource(id = R.drawable.play_white),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = 23.78571.dp,
                                top = 18.85714.dp,
                                end = 19.21428.dp,
                                bottom = 17.71428.dp,
                            ),
                    )
                }
            }
        }
    }
}

@Preview("PlayPauseBigButton64 preview")
@Composable
fun PlayPauseBigButton64() {
    // Uses BUFFERING, so the preview shows the spinner on the default brand colour.
    PlayPauseBigButton64(
        state = PlayerState.BUFFERING,
        modifier = Modifier,
        onClick = { }, contentDesc = "")
}

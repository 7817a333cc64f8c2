/*
 * Draws a round, brand-coloured player button whose content follows the given PlayerState. PLAYING
 * shows a pause icon, BUFFERING shows a white spinner, WAITING_FOR_ADS_END shows nothing and hides
 * the button, and every other state shows a play icon. The outer Box alone carries the click
 * handler and the accessibility description, while the icons clear their own semantics. The
 * parameterless overload renders the PLAYING look with fixed arguments.
 */
package pl.pelnemex.shared.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants

@Composable
fun PlayPauseBigButton(
    state: PlayerState,
    color: Color = Constants.color.brand,
    modifier: Modifier,
    onClick: () -> Unit,
    contentDesc: String,
) {
    // Remembered so the same source survives recomposition; passed with indication = null, so a
    // tap draws no ripple or highlight.
    val mutableInteractionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .then(
                if (state == PlayerState.WAITING_FOR_ADS_END) {
                    // While ads are running, the button gets zero alpha and a requested size of
                    // 0.dp, applied after the caller's modifier.
                    Modifier
                        .alpha(0f)
                        .size(0.dp)
                } else {
                    Modifier
                },
            )
            .background(color = color, shape = CircleShape)
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = onClick,
            )
            .semantics {
                // The caller's text gets a suffix: " pauza" only for PLAYING, and " play" for
                // every other state, including BUFFERING and WAITING_FOR_ADS_END.
                this.contentDescription =
                    contentDesc + if (state == PlayerState.PLAYING) " pauza" else " play"
                this.role = Role.Button
            },
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            PlayerState.PLAYING -> {
                // clearAndSetSemantics {} drops this icon's "Pause" description, so screen readers
                // announce only the Box description.
                Image(
                    painter = painterResource(R.drawable.pause_white),
                    contentDescription = "Pause",
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(
                                start = 0.dp,
                                top = 16.5.dp,
                                end = 0.dp,
                                bottom = 15.5.dp,
                            ).clearAndSetSemantics {},
                )
            }

            PlayerState.BUFFERING -> {
                // A white 4.dp ring inset 12.dp inside the circle.
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(12.dp),
                    color = Color.White,
                    strokeWidth = 4.dp,
                )
            }

            PlayerState.WAITING_FOR_ADS_END -> {
                // Nothing is shown while ads are playing
            }

            else -> {
                // Start padding 21.dp against end 17.dp sets the play glyph 4.dp off horizontal
                // centre, unlike the pause icon's zero side padding.
                Image(
                    painter = painterResource(R.drawable.play_white),
                    contentDescription = "Play",
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(
                                start = 21.dp,
                                top = 16.5.dp,
                                end = 17.dp,
                                bottom = 15.5.dp,
                            ).clearAndSetSemantics {},
                )
            }
        }
    }
}

@Composable
fun PlayPauseBigButton() {
    // Renders the PLAYING appearance with a no-op click and an empty description, so the announced
    // text is just " pauza".
    PlayPauseBigButton(
        state = PlayerState.PLAYING,
        modifier = Modifier,
        onClick = {},
        contentDesc = "",
    )
}

/*
 * Draws a circular play/pause control whose content and accessibility label follow the player
 * state: a spinner while buffering, a pause icon while playing, nothing while waiting for ads to
 * end, and a play icon in every other state. The caller's modifier comes first in the chain, then
 * the box paints a filled circle in the given colour and forwards taps to onClick. A second
 * overload with no parameters renders the playing variant.
 */
package pl.pelnemex.shared.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import pl.pelnemex.shared.R
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants

@Composable
fun PlayPauseBigButton40(
    state: PlayerState,
    color: Color = Constants.color.brand,
    modifier: Modifier,
    contentDesc: String,
    onClick: () -> Unit
) {
    // Remembered so the same interaction source survives recomposition; with indication set to
    // null below, taps show no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .then(
                // Hidden (transparent and zero-sized) while ads are playing
                if (state != PlayerState.WAITING_FOR_ADS_END) {
                    Modifier
                } else {
                    Modifier
                        .alpha(0f)
                        .size(0.dp)
                }
            )
            .background(color, CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .semantics {
                // The label is built from contentDesc plus a fixed suffix: "pauza" only in
                // PLAYING, "play" in every other state including BUFFERING, so "Radio" while
                // playing reads "Radio pauza".
                contentDescription = if (state == PlayerState.PLAYING) "$contentDesc pauza" else "$contentDesc play"
                role = Role.Button
            },
        contentAlignment = Alignment.Center
    ) {
        // Every icon below passes a null description, so only the box's semantics label is
        // announced.
        when (state) {
            PlayerState.WAITING_FOR_ADS_END -> {}
            PlayerState.BUFFERING -> {
                // Fills the circle inset by 8dp on each side, in white to contrast with the
                // background colour.
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    color = Color.White,
                    strokeWidth = 4.dp,
                )
            }
            PlayerState.PLAYING -> {
                Image(
                    painter = painterResource(R.drawable.pause_white),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                )
            }
            else -> {
                // The uneven insets place the play glyph off centre: start exceeds end by about
                // 2.86dp and top exceeds bottom by about 0.71dp, shifting it right and slightly
                // down.
                Image(
                    painter = painterResource(R.drawable.play_white),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 14.92857.dp,
                            top = 11.78571.dp,
                            end = 12.07143.dp,
                            bottom = 11.07143.dp
                        ),
                )
            }
        }
    }
}

@Composable
fun PlayPauseBigButton40() {
    // Uses the default brand colour and PLAYING, so it shows the pause icon, and the empty
    // contentDesc yields the label " pauza".
    PlayPauseBigButton40(PlayerState.PLAYING, modifier = Modifier, contentDesc = "", onClick = {})
}

/*
 * Draws a tap target for an audio player whose icon follows a PlayerState: a play image when
 * stopped, a spinner while buffering, nothing while waiting for ads to end, and a pause image
 * otherwise. The caller supplies the state and the click handler, so the button only reflects
 * playback and never changes it. A parameterless preview overload shows the stopped look.
 */
package pl.pelnemex.shared.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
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

@Composable
fun PlayPauseButton(
    state: PlayerState,
    modifier: Modifier,
    contentDesc: String,
    onClick: () -> Unit
) {
    // The interaction source is remembered so it is kept across recompositions; with indication
    // set to null, taps show no ripple or highlight.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .background(Color.Transparent)
            .clickable(
                interactionSource = mutableInteractionSource,
                indication = null,
                onClick = onClick
            )
            .semantics(mergeDescendants = false) {
                // Only PLAYING appends " pauza"; every other state, BUFFERING and
                // WAITING_FOR_ADS_END included, appends " play". For example, contentDesc "Radio"
                // while buffering reads "Radio play".
                this.contentDescription = contentDesc + (if (state == PlayerState.PLAYING) " pauza" else " play")
                role = Role.Button
            },
        contentAlignment = Alignment.Center
    ) {
        // Only STOPPED gets the play icon; PLAYING and any state not named here fall to the else
        // branch and show pause.
        when (state) {
            PlayerState.STOPPED -> {
                Image(
                    painter = painterResource(id = R.drawable.mini_play),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                )
            }
            PlayerState.BUFFERING -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(10.dp),
                    color = Constants.color.playerMiniIcon,
                    strokeWidth = 2.dp
                )
            }
            // The box stays empty in this state, but the clickable modifier still forwards taps to
            // onClick.
            PlayerState.WAITING_FOR_ADS_END -> {

            }
            else -> {
                Image(
                    painter = painterResource(id = R.drawable.mini_pause),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                )
            }
        }
    }
}


/**
 * The overload has the same name as the real button but takes no arguments, so Kotlin resolves it
 * separately; it previews the stopped state with an empty description.
 */
@Preview
@Composable
fun PlayPauseButton() {
    PlayPauseButton(
        state = PlayerState.STOPPED,
        modifier = Modifier,
        contentDesc = "",
        onClick = {})
}

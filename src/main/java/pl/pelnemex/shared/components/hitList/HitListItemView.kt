/*
 * Renders one song row of a hit list: an optional rank badge with a movement icon, cover art
 * loaded asynchronously, the title and artists, a play button when the song has a non-empty mp3,
 * and like/dislike toggles. Playback and voting are passed up to the caller through lambdas. The
 * row keeps no remembered state, so the vote it shows is read again from item.voteType on each
 * recomposition. A preview composes the row with a debug song.
 */
package pl.pelnemex.shared.components.hitList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.components.buttons.PlayPauseBigButton40
import pl.pelnemex.shared.components.buttons.ToggleIconButton
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.SongPositionStatus
import pl.pelnemex.shared.model.VoteType
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * Draws a single hit list row; position appears only when item.positionStatus is non-null, and
 * hookPlayingState decides whether a tap on the play button calls playAction or stopAction.
 */
@Composable
fun HitListItemView(
    item: Song,
    position: Int,
    playAction: () -> Unit,
    stopAction: () -> Unit,
    voteAction: (voteType: VoteType) -> Unit,
    hookPlayingState: PlayerState,
    modifier: Modifier = Modifier
) {

    // A missing voteType is treated as NO_VOTE. For example, null becomes NO_VOTE, so both toggles
    // start unselected and clickable.
    var vote = item.voteType ?: VoteType.NO_VOTE

    // Any recorded vote, up or down, makes both toggles non-clickable, so a song that already
    // carries a vote cannot be voted on again from this row.
    val enabled = vote == VoteType.NO_VOTE

    // The clip comes before the background so the surface colour takes the rounded shape, and the
    // padding comes after it so the 12 dp inset sits inside the coloured area.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
            .padding(12.dp)
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // ORDER
            item.positionStatus?.let { positionStatus ->
                val icon = when (positionStatus) {
                    // The when is used as an expression, so it must cover every SongPositionStatus
                    // and each status maps to exactly one arrow or marker drawable.
                    SongPositionStatus.DOWN -> R.drawable.vote_arrow_down
                    SongPositionStatus.UP -> R.drawable.vote_arrow_up
                    SongPositionStatus.STABLE -> R.drawable.vote_bz
                    SongPositionStatus.NEW -> R.drawable.vote_new
                }

                // The badge is removed from accessibility because the title's content description
                // already announces the position. The fixed 64 dp height lets the weighted spacer
                // push the number to the top and the icon to the bottom.
                Column(
                    modifier = Modifier
                        .height(64.dp)
                        .padding(end = 8.dp)
                        .clearAndSetSemantics { },
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The number is drawn inside a 20 dp white circle, and wrapContentSize centres
                    // the glyph within that circle.
                    Text(
                        text = "$position",
                        modifier = Modifier
                            .size(20.dp)
                            .background(Color.White, CircleShape)
                            .wrapContentSize(Alignment.Center),
                        color = Constants.color.brand,
                        style = Font.labelXSmall
                    )

                    // The spacer takes all free height in the 64 dp column, which separates the
                    // rank number from the status icon.
                    Spacer(Modifier.weight(1f))

                    // POSITION STATUS ICON
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }

            //  SONG IMAGE
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(item.image ?: item.thumb)
                        .placeholder(R.drawable.placeholder_player)
                        .error(R.drawable.placeholder_player)
                        .crossfade(true)
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(Constants.style.globalRadiusSmall))
                    .clearAndSetSemantics { },
                contentScale = ContentScale.FillHeight
            )

            // SONG NAME

            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                // This text carries the spoken label for the whole row. With a status at position
                // 3 it reads "Pozycja 3, name artists". Without a status the row is read as
                // "Propozycja, name artists", and the position is left out.
                Text(
                    text = item.name,
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            // The let yields null only when positionStatus is null, and the elvis
                            // operator then picks the proposal wording.
                            contentDescription = item.positionStatus?.let {
                                "Pozycja $position, ${item.name} ${item.artistsDescription}"
                            }
                                ?: "Propozycja, ${item.name} ${item.artistsDescription}"
                        },
                    color = Constants.color.textPrimary,
                    maxLines = 1,
                    style = Font.labelSmall
                )
                // The artists text is hidden from accessibility because the title's description
                // above already includes it.
                Text(
                    text = item.artistsDescription,
                    modifier = Modifier
                        .clearAndSetSemantics { },
                    color = Constants.color.textPrimary,
                    maxLines = 1,
                    style = Font.labelSmallR
                )

            }

            // PLAY BUTTON

            item
                .mp3
                ?.takeIf { it.isNotEmpty() }
                ?.let {

                    // The button is composed only when mp3 is non-null and non-empty, so a row
                    // without audio has no play control at all.
                    PlayPauseBigButton40(
                        hookPlayingState,
                        modifier = Modifier.size(40.dp),
                        contentDesc = item.name
                    ) {
                        // The tap acts on the current player state. PLAYING calls stopAction, and
                        // any other state, such as paused or idle, calls playAction.
                        if (hookPlayingState == PlayerState.PLAYING) {
                            stopAction.invoke()
                        } else {
                            playAction.invoke()
                        }
                    }
                }

            // VOTE BUTTONS
            Column(
                modifier = Modifier
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // This is the like toggle. It is selected when the vote is VOTE_UP, and its click
                // reports VOTE_UP to the caller through voteAction.
                ToggleIconButton(
                    selected = vote == VoteType.VOTE_UP,
                    clickable = enabled,
                    selectedIcon = R.drawable.vote_like_selected,
                    normalIcon = R.drawable.vote_like_normal,
                    accessibilityName = "na tak ${item.name}",
                    onClick = {
                        voteAction.invoke(VoteType.VOTE_UP)
                        vote = VoteType.VOTE_UP
                    }
                )

                // Adds a fixed 16 dp gap between the like and dislike toggles.
                Spacer(Modifier.height(16.dp))

                // The dislike toggle mirrors the like toggle, with VOTE_DOWN used both for its
                // selection and for the value it reports.
                ToggleIconButton(
                    selected = vote == VoteType.VOTE_DOWN,
                    clickable = enabled,
                    selectedIcon = R.drawable.vote_dislike_selected,
                    normalIcon = R.drawable.vote_dislike_normal,
                    accessibilityName = "na nie ${item.name}",
                    onClick = {
                        voteAction.invoke(VoteType.VOTE_DOWN)
                        vote = VoteType.VOTE_DOWN
                    }
                )
            }
        }
    }
}

/**
 * Preview rendering of a single row in the IDE.
 */
@Preview
@Composable
fun HitListItemViewPreview() {
    // Uses the debug song at position 1 with no-op callbacks and a PLAYING state, so the play
    // button is drawn in its playing state and the default modifier applies.
    HitListItemView(
        DebugObjects.song,
        1,
        {},
        {},
        {},
        PlayerState.PLAYING,
    )
}

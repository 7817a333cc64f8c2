/*
 * Draws a station card with a rounded surface panel and a small station-colored label laid over
 * the panel's top edge. The top of the panel shows the current EPG program: its thumbnail, name
 * and host. Below that sits a 2:1 tile with the song artwork, title, artists and a play/pause
 * button. The station's hex color, or the theme brand color if it yields nothing, tints both the
 * button and the label. The caller owns playback: state only sets how the button looks, and taps
 * go straight to onPlayPauseAction.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.components.buttons.PlayPauseBigButton
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.helpers.fromHex
import pl.pelnemex.shared.model.EpgProgram
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * Holds no state of its own apart from the Coil painters, so new song or epgRecord values replace
 * the images and text on the next recomposition. The modifier parameter applies only to the outer
 * Box.
 */
@Composable
fun StationInfoView(
    station: Station,
    state: PlayerState,
    song: Song,
    epgRecord: EpgProgram,
    onPlayPauseAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children in declaration order, so the label declared last is drawn over the
    // panel declared first.
    Box(
        modifier = modifier.fillMaxWidth().background(Color.Transparent)
    ) {
        // The label is 24dp tall and pinned to the outer top, while this panel starts 12dp down.
        // The label's lower 12dp therefore overlaps the panel edge. Padding comes before clip and
        // background, so the gap above the panel stays transparent.
        Box(
            modifier = Modifier
                .padding(top = 12.dp)
                .clip(
                    RoundedCornerShape(
                        Constants.style.globalRadiusMedium
                    )
                )
                .background(
                    Constants.color.globalSurface
                )
        ) {
            // The 20dp top padding, added to the panel's 12dp offset, puts the header 32dp below
            // the outer top. That clears the 24dp label by 8dp.
            Column(
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(bottom = 16.dp)
                    .padding(top = 20.dp)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The empty clearAndSetSemantics block removes the thumbnail and program texts
                    // from the accessibility tree, so screen readers skip this row entirely.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clearAndSetSemantics { }, // tutaj nie trzeba sie wgłębiać w aktualny opis
                        Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The 8dp end padding sits inside the 56dp size, which leaves a narrower
                        // square for the circular clip and a gap before the text. Loading and
                        // failed loads both show the same placeholder drawable.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(epgRecord.thumb)
                                    .placeholder(R.drawable.placeholder_carousel_item)
                                    .error(R.drawable.placeholder_carousel_item)
                                    .crossfade(true)
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .size(56.dp)
                                .padding(end = 8.dp)
                                .aspectRatio(1f)
                                .clip(CircleShape),
                            contentScale = ContentScale.FillHeight
                        )
                        Column {
                            // An empty name or host skips its Text rather than leaving a blank
                            // line. If both are empty, only the thumbnail shows.
                            if (epgRecord.name.isNotEmpty()) {
                                Text(
                                    text = epgRecord.name,
                                    color = Constants.color.textPrimary,
                                    style = Font.labelSmall
                                )
                            }
                            if (epgRecord.host.isNotEmpty()) {
                                Text(
                                    text = epgRecord.host,
                                    color = Constants.color.textPrimary,
                                    style = Font.labelSmallR
                                )
                            }
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))

                // Horizontal padding comes before aspectRatio(2f), so the height is half the
                // remaining width. For example, a 360dp width leaves 328dp, which gives a tile
                // 164dp tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .aspectRatio(2f)
                        .clip(
                            RoundedCornerShape(
                                Constants.style.globalRadiusMedium
                            )
                        )
                        .background(
                            Constants.color.globalSurfaceSubdued1
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The square artwork is sized from the tile's fixed height. It is also hidden
                    // from accessibility, so the tile is announced only through the button.
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(song.image)
                                .placeholder(R.drawable.placeholder_carousel_item)
                                .error(R.drawable.placeholder_carousel_item)
                                .crossfade(true)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
                            .clearAndSetSemantics { }, // tutaj nie trzeba sie wgłębiać w aktualny opis
                        contentScale = ContentScale.FillHeight
                    )
                    // weight(1f) gives this column the width left over after the artwork.
                    // fillMaxHeight lets the Spacer below push the button to the bottom, and End
                    // alignment keeps the button at the right edge.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .background(Color.Transparent)
                            .weight(1f)
                            .padding(vertical = 10.dp)
                            .padding(horizontal = 11.dp), horizontalAlignment = Alignment.End
                    ) {
                        // Title and artists are cleared from semantics and each capped at two
                        // lines, so long values cannot push the button out of the tile.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clearAndSetSemantics { }, // tutaj nie trzeba sie wgłębiać w aktualny opis
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = song.name,
                                modifier = Modifier.fillMaxWidth(),
                                color = Constants.color.textPrimary,
                                style = Font.labelSmall,
                                maxLines = 2
                            )
                            Text(
                                text = song.artistsDescription,
                                modifier = Modifier.fillMaxWidth(),
                                color = Constants.color.textPrimary,
                                style = Font.labelSmallR,
                                maxLines = 2
                            )
                        }

                        // Takes all the vertical space left under the texts, which anchors the
                        // button to the bottom of the column.
                        Spacer(
                            Modifier.weight(1f)
                        )
                        // fromHex returns a nullable color, so a missing or unparseable station
                        // color falls back to the theme brand color.
                        val brandPrimaryColor = Color.fromHex(station.color) ?: Constants.color.brand
                        // The station name is the button's accessible description. It is the only
                        // element in this tile a screen reader announces.
                        PlayPauseBigButton(
                            state = state,
                            color = brandPrimaryColor,
                            modifier = Modifier.size(56.dp),
                            onClick = onPlayPauseAction,
                            contentDesc = station.name
                        )
                    }
                }
            }
        }

        // Belka nad górną krawędzią sekcji
        val text = "TERAZ GRAMY"
        // The same fallback rule is applied here, so the label always matches the button's color.
        val brandPrimaryColor = Color.fromHex(station.color) ?: Constants.color.brand

        // Declared last, so it draws above the panel at the top center. Its 24dp height includes
        // 4dp vertical padding. The semantics block keeps the label readable by setting its text
        // as the content description.
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .height(24.dp)
                .background(
                    brandPrimaryColor,
                    RoundedCornerShape(
                        Constants.style.buttonRadiusMedium
                    )
                )
                .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp).semantics(mergeDescendants = false) {
                    this.contentDescription = text
                },
            color = Constants.color.buttonCtaText,
            style = Font.labelXSmall
        )
    }
}

/**
 * Renders the view with DebugObjects fixtures in the STOPPED state and a no-op callback, so only
 * the layout can be checked and taps do nothing.
 */
@Preview
@Composable
fun StationInfoViewPreview() {
    val station = DebugObjects.station
    val state = PlayerState.STOPPED
    val song = DebugObjects.song
    val epgRecord = DebugObjects.epgProgram

    StationInfoView(
        station = station,
        state = state,
        song = song,
        epgRecord = epgRecord,
        onPlayPauseAction = {}
    )
}

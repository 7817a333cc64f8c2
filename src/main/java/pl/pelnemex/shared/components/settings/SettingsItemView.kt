/*
 * Draws one settings row: a full-width, rounded 56dp surface holding an icon tile, a one-line
 * title, an optional one-line trailing value and a forward arrow, in that order from start to end.
 * The row has no click handler of its own, so any tap handling has to come in through the caller's
 * modifier. The preview renders the row with sample text and an icon.
 */
package pl.pelnemex.shared.components.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun SettingsItemView(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int,
    title: String,
    trailingText: String? = null
) {
    // The caller's modifier comes first in the chain, so anything it adds (such as clickable)
    // applies before the fixed width, height, clip and background. Clipping before the background
    // makes the surface colour follow the rounded shape.
    Row(
        modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
            .semantics(mergeDescendants = true) {
                // Merging the descendants under Role.Button makes accessibility services announce
                // the title and trailing text together as one button. Both images pass a null
                // contentDescription, so only the text is read.
                this.role = Role.Button
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 40dp tile is inset 8dp from the row's start and has its own rounded background.
        // TopStart alignment means the image's 8dp padding alone sets where the icon sits inside
        // the tile.
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .size(40.dp)
                .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
                .background(Constants.color.playerMaxiSurfaceSubdued),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                modifier = Modifier.padding(8.dp).size(25.dp),
                painter = painterResource(imageRes),
                contentDescription = null
            )
        }

        // The weight of 1f gives the title all the width left after the icon tile, the trailing
        // text and the arrow have taken their natural sizes. With maxLines = 1, a long title is
        // cut at one line instead of pushing the arrow out of the row.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(weight=1f),
            color = Constants.color.textPrimary,
            maxLines = 1,
            style = Font.labelSmall
        )

        // A null trailingText emits nothing, so the arrow then sits directly after the title's
        // weighted space.
        trailingText?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
                color = Constants.color.inputLabel,
                maxLines = 1,
                style = Font.textSmall
            )
        }

        Image(
            painter = painterResource(R.drawable.arrow_next),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp)
               .size(16.dp)
           )
    }
}

@Preview
@Composable
fun SettingsItemViewPreview() {
    SettingsItemView(imageRes = R.drawable.settings_note, title = "Stacje", trailingText = "jakas stacja")
}

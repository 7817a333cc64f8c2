/*
 * Draws one row of a station list, with the station name at the start and a check mark at the end.
 * The `selected` flag alone switches the background, the text color and the mark image. The caller
 * owns the selection state and passes its own modifier, which is applied before the fixed height
 * and background.
 */
package pl.pelnemex.shared.components.settings.mainStationPicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun StationPickerItemView(
    stationName: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any padding or size it sets wraps outside
    // the 56dp height and the rounded background.
    Row(
        modifier = modifier
            .height(56.dp)
            .background(
                if (selected) {
                    // The brand background goes with the primaryWhite text below. The two branches
                    // must change together.
                    Constants.color.brand
                } else {
                    Constants.color.globalSurface
                },
                RoundedCornerShape(Constants.style.globalRadiusMedium)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stationName,
            modifier = Modifier
                .padding(start = 12.dp)
                .clearAndSetSemantics {},
            color = if (selected) {
                Constants.color.primaryWhite
            } else {
                Constants.color.textPrimary
            },
            style = Font.labelSmall
        )
        // The weighted spacer takes all leftover width, which pushes the mark against the end
        // padding.
        Spacer(Modifier.weight(1f))
        // Picks the on or off mark drawable. Its contentDescription is null, so it adds nothing
        // for screen readers.
        Image(
            painter = painterResource(if (selected) {
                R.drawable.settings_mark_on
            } else {
                R.drawable.settings_mark_off
                    }),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp),
        )
    }
}

/**
 * Renders only the selected state, with a sample name.
 */
@Composable
fun StationPickerItemViewPreview() {
    StationPickerItemView(
        stationName = "Stacja aaa",
        selected = true
    )
}

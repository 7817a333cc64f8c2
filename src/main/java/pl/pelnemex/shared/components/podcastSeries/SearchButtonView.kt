/*
 * A 40 dp box in the subdued surface colour, with rounded corners and secondary-colour placeholder
 * text aligned to the start. The caller's modifier comes first, so the caller sets the width and
 * outer spacing, while the height, shape and inner padding are fixed here.
 */
package pl.pelnemex.shared.components.podcastSeries

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * The search field look above the podcast grid. The app has no search screen, so it takes no
 * action.
 */
@Composable
fun SearchButtonView(modifier: Modifier = Modifier) {
    // clip comes before background so the fill follows the rounded corners. padding comes after
    // background so the fill also covers the 16 dp inset.
    Box(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurfaceSubdued1)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(text = "Szukaj", color = Constants.color.textSecondary, style = Font.labelSmall)
    }
}

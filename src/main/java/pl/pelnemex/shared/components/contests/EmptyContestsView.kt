/*
 * Draws a centered placeholder for when no contests are active: a circular icon badge above a
 * headline and a secondary line. It takes no parameters, so its texts, colors and sizes come from
 * fixed strings and the shared theme, and callers cannot pass a modifier to it.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * Needs no arguments because the view takes none.
 */
@Preview
@Composable
fun EmptyContestViewPreview() {
    EmptyContestView()
}

@Composable
fun EmptyContestView() {
    // The CenterVertically alignment only centers the 16dp-spaced group when the column gets more
    // height than its content.
    Column(
        modifier = Modifier
            .background(Constants.color.ground),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip precedes background so the surface color fills a 120dp circle rather than a square.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Constants.color.globalSurface)
                .size(120.dp),
            contentAlignment = Alignment.Center,

            ) {
            // Because size(48.dp) fixes the constraints first, fillMaxWidth and aspectRatio(1f)
            // still yield a 48dp square; the null description marks the image as decorative.
            Image(
                painter = painterResource(R.drawable.no_contests_icon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = "Obecnie nie ma żadnych aktywnych konkursów",
            color = Constants.color.textPrimary,
            style = Font.headingSmall,
            textAlign = TextAlign.Center
        )
        // Unlike the headline, this line is capped at two lines and ends in an ellipsis on
        // overflow.
        Text(
            text = "Zajrzyj tu wkrótce.",
            color = Constants.color.textSecondary,
            style = Font.textMedium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

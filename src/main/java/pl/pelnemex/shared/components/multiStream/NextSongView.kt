/*
 * Shows a compact card for the upcoming song: a square cover image on the left and three
 * single-line labels on the right. The row is clipped to rounded corners on the surface colour.
 * The cover loads asynchronously, showing a placeholder while loading and on error. The text
 * column takes the remaining width. The preview renders the card with a debug song at 300 by 72
 * dp.
 */
package pl.pelnemex.shared.components.multiStream

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun NextSongView(
    song: Song,
    color: Color,
    modifier: Modifier
) {

    // The caller's modifier is applied first, so any size it sets bounds the full-width fill.
    // Clipping comes before the background so the surface colour follows the rounded corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        val context = LocalContext.current
        Image(
            painter =
            rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(song.image ?: song.thumb)
                    .placeholder(R.drawable.placeholder_player)
                    .error(R.drawable.placeholder_player)
                    .crossfade(true)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(end = 12.dp)
                .padding(vertical = 12.dp)
                .aspectRatio(1.0f)
                .clip(RoundedCornerShape(Constants.style.globalRadiusSmall)),
            contentScale = ContentScale.FillHeight
        )


        // Weight 1 gives this column whatever width the image leaves, so long names are cut by
        // maxLines instead of pushing the image out.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {

            // Only this label uses the caller's colour; the name and artists use the theme's
            // primary text colour.
            Text(
                "Za chwilę:",
                color = color,
                maxLines = 1,
                style = Font.labelXSmall
            )

            Text(
                song.name,
                color = Constants.color.textPrimary,
                maxLines = 1,
                style = Font.labelSmall
            )


            Text(
                song.artistsDescription,
                color = Constants.color.textPrimary,
                maxLines = 1,
                style = Font.labelSmallR
            )

        }


    }
}


@Preview(showBackground = true)
@Composable
fun PlayerMiniViewPreview() {
    NextSongView(
        song = DebugObjects.song,
        color = Constants.color.brand,
        modifier = Modifier.size(width = 300.dp, height = 72.dp)
    )
}

/*
 * Draws one contest as a rounded card, with the contest image loaded from its URL, a brand-colored
 * badge laid over the image's bottom-left corner, and the contest name below. The whole card is
 * hidden from accessibility services, so the image and badge need no descriptions. A preview
 * renders it with a debug contest.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Contest
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun ContestItemDedicatedView(contest: Contest, modifier: Modifier = Modifier) {
    // Clip comes before background so the surface color follows the large rounded corners. Padding
    // comes after background, so the 16dp is inside the colored area. The empty
    // clearAndSetSemantics block drops the semantics of every child, including the name text.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Constants.style.globalRadiusLarge))
                .background(Constants.color.globalSurface)
                .padding(16.dp)
                .clearAndSetSemantics {},
    ) {
        // The Box clips the image to medium rounded corners and lets the badge be aligned over the
        // image.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(Constants.style.globalRadiusMedium)),
        ) {
            // While the request is still loading, the loading slot shows a spinner in place of the
            // image. Once the image arrives, crossfade blends it in.
            SubcomposeAsyncImage(
                model =
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(contest.image)
                        .crossfade(true)
                        .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                loading = {
                    CircularProgressIndicator()
                },
            )
            // Badge pinned to the bottom-left corner of the image, rounded only on top
            Row(
                modifier =
                    Modifier
                        .align(Alignment.BottomStart)
                        .height(28.dp)
                        .padding(start = 12.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = Constants.style.globalRadiusSmall,
                                topEnd = Constants.style.globalRadiusSmall,
                            ),
                        )
                        .background(Constants.color.brand),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 8dp start and 4dp end padding space the star icon inside the badge. The
                // text's 8dp end padding closes the badge on the right.
                Image(
                    painter = painterResource(id = R.drawable.contest_stars),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(start = 8.dp)
                            .padding(end = 4.dp),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = "Tylko w apce!",
                    modifier =
                        Modifier
                            .padding(end = 8.dp),
                    color = Constants.color.primaryWhite,
                    style = Font.labelXSmall,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // The top padding puts 12dp between the image box and the name.
        Text(
            text = contest.name,
            modifier =
                Modifier
                    .padding(top = 12.dp),
            color = Constants.color.textPrimary,
            style = Font.headingXSmall,
        )
    }
}

@Preview
@Composable
fun ContestItemDedicatedViewPreview() {
    // Renders with the fixed debug contest, so the preview does not depend on any data source.
    ContestItemDedicatedView(DebugObjects.contestItem)
}

/*
 * Shows a tappable 16:9 banner whose image Coil loads from a URL. Tapping opens `url` in a web
 * modal through the main view model and sends a select-content analytics event. The view model is
 * read from LocalMainViewModel, so an ancestor must provide it. While the image loads, and if it
 * fails, the same wide placeholder is shown.
 */
package pl.pelnemex.shared.components.showcase

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.ContentType
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.components.main.ModalState
import pl.pelnemex.shared.theme.Constants

@Composable
fun ShowcaseView(
    url: String,
    image: String
) {
    val model = LocalMainViewModel.current
    val context = LocalContext.current
    // The request is rebuilt on every recomposition. With error set to the same drawable as
    // placeholder, a failed load looks the same as one still loading. Size.ORIGINAL decodes at the
    // image's full size, not at the view size.
    val imageRequest =
        ImageRequest.Builder(context)
            .data(image)
            .placeholder(R.drawable.placeholder_wide)
            .error(R.drawable.placeholder_wide)
            .crossfade(true)
            .size(Size.ORIGINAL)
            .build()
    val painter = rememberAsyncImagePainter(imageRequest)
    // Padding comes before clip, so the 16dp margin sits outside the rounded corners. aspectRatio
    // then sets the height from the width that is left. For example, on a 360dp screen the width
    // is 328dp and the height is 184.5dp.
    val modifier = Modifier
        .fillMaxWidth(1f)
        .padding(16.dp)
        .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
        .aspectRatio(16f / 9f)
    Box(
        modifier = modifier.clickable {
            // Each tap opens the modal and then logs the event. Nothing stops repeated taps.
            model.openModal(ModalState.Web(url))
            // Passes the showcase type, the fixed string "none", the target url and the radio
            // screen name.
            EventSender.selectContent(
                ContentType.Showcase,
                "none",
                url,
                ScreenName.RADIO
            )
        },
        contentAlignment = Alignment.Center,
    ) {
        // Crop fills the box, trimming the edges of any image that is not 16:9.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(1f),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun ShowcaseViewPreview() {
    ShowcaseView(
        url = "https://www.radio.example",
        image = "https://cdn.images.example/t/photos/test-title-1.jpg"
    )
}

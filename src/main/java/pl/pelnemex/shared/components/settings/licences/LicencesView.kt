/*
 * Shows the app's licence entries as a scrolling list of cards, each with a name, a link and a
 * description. LicencesView reads the entries from LicencesViewModel and passes each one to
 * LicenceItemView. The item does not act on a tap itself: it parses its link into a Uri and hands
 * it to the caller, which starts an ACTION_VIEW activity through the current Context.
 */
package pl.pelnemex.shared.components.settings.licences

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.Licence
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun LicencesView() {
    val model = LicencesViewModel()
    val context = LocalContext.current
    OnAppear(screenName = ScreenName.LICENCES, "LicencesView")
    // The background comes before both paddings, so the ground colour fills the whole screen,
    // including the 16dp side and bottom insets.
    LazyColumn(
        Modifier
            .fillMaxSize()
            .background(color = Constants.color.ground)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // No key is given, so items are tracked by their position in the list.
        items(model.licences) {
            // Opens the licence link in an external viewer
            LicenceItemView(it) { url -> context.startActivity(Intent(Intent.ACTION_VIEW, url)) }
        }
    }
}

@Composable
fun LicenceItemView(license: Licence, onClick: (Uri) -> Unit) {
    // Clipping before the background gives the surface colour rounded corners, and the later
    // padding insets the text inside the card.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Constants.style.globalRadiusMedium))
            .background(Constants.color.globalSurface)
            .padding(16.dp)
    ) {
        Text(
            text = license.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp),
            color = Constants.color.textPrimary,
            textAlign = TextAlign.Center,
            style = Font.headingSmall
        )
        // Only this Text is clickable, and Uri.parse runs at tap time rather than during
        // composition.
        Text(
            text = license.link,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .clickable { onClick(Uri.parse(license.link)) },
            color = Color.Blue,
            textAlign = TextAlign.Center,
            style = Font.labelSmall
        )
        Text(
            text = license.description,
            color = Constants.color.textPrimary,
            style = Font.textSmall
        )
    }
}

/**
 * The preview renders a single card from debug data with a click handler that does nothing.
 */
@Preview(showBackground = true)
@Composable
fun LicencesViewPreview() {
    LicenceItemView(license = DebugObjects.licence, onClick = {  })
}

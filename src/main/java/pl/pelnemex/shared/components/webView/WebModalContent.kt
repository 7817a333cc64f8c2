/*
 * A full-screen column on the ground colour. A 48 dp bar with the close button at its end sits
 * above an embedded WebView that fills the rest of the height. The close button only calls
 * onClose, so the caller decides how the modal is dismissed.
 */
package pl.pelnemex.shared.components.webView

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants

/**
 * The web modal: a bar with the close icon over a WebView showing url.
 */
@Composable
fun WebModalContent(url: String, onClose: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().background(Constants.color.ground)) {
        // Arrangement.End pushes the single close button to the trailing edge of the bar.
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose) {
                // Close icon content; the description is read by screen readers.
                Icon(
                    painter = painterResource(id = R.drawable.close_modal), contentDescription = "Zamknij"
                )
            }
        }
        // The factory runs only when the view is first created, so url is loaded once. There is no
        // update block, so a different url in a later recomposition does not reload the page.
        // weight(1f) gives the WebView all the height left below the bar.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Pages shown here can run scripts and use DOM storage.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // A plain WebViewClient keeps followed links inside this WebView instead of
                    // handing them to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }
}

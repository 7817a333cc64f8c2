/*
 * Shows a full-screen error state whose illustration, title and description depend on the error
 * type. Network errors get their own set of resources. Any other type shows the technical set and
 * reports a "server_error" event through EventSender. The copy is centred on the screen, and a
 * full-width retry button pinned to the bottom calls onRetry. A preview renders the network
 * variant.
 */
package pl.pelnemex.shared.components.errors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.components.buttons.CTAButton
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
public fun ErrorView(
    errorType: AppErrorType,
    onRetry: () -> Unit,
) {
    // The when yields a Triple of string and drawable resource ids, which is destructured in
    // order. Network is the only type matched by name, so every other AppErrorType falls into the
    // technical branch.
    val (title, description, illustration) = when (errorType) {
        AppErrorType.Network -> Triple(
            R.string.error_no_internet_title,
            R.string.error_no_internet_description,
            R.drawable.error_no_internet
        )
        else -> {
            // Keyed on errorType, so the event is sent once when this branch enters composition.
            // It is sent again only if errorType changes to another non-network value, not on
            // every recomposition.
            LaunchedEffect(errorType) {
                EventSender.errorOccurred("server_error", "", false)
            }
            Triple(
                R.string.error_technical_title,
                R.string.error_technical_description,
                R.drawable.error_technical
            )
        }
    }
    // Both Columns are aligned separately inside this Box, so the copy stays centred while the
    // button sits at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Constants.color.ground)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative for accessibility services.
            Image(
                painter = painterResource(illustration),
                contentDescription = null
                )
            Text(
                text = stringResource(title),
                color = Constants.color.textPrimary,
                textAlign = TextAlign.Center,
                style = Font.headingSmall
            )
            Text(
                text = stringResource(description),
                color = Constants.color.textSecondary,
                textAlign = TextAlign.Center,
                style = Font.textMedium
            )
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CTAButton(
                "Spróbuj ponownie",
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Preview
@Composable
fun ErrorViewPreview() {
    // remember keeps one lambda instance across recompositions of the preview.
    val onRetry = remember { {} }
    ErrorView(AppErrorType.Network, onRetry)
}

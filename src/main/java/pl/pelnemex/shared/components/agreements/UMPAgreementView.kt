/*
 * Shows a full-screen ad-consent introduction, then opens the consent form held by
 * AppTrackingManager from its button before calling onClose. When the screen appears, OnAppear
 * receives the AD_AGREEMENTS screen name and an action. If the context is an Activity, that action
 * creates the manager and calls loadConsentForm. The manager is kept in remembered state, so the
 * button's click handler uses the same instance. Without an Activity, no manager exists and the
 * button closes the screen directly.
 */
package pl.pelnemex.shared.components.agreements

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.buttons.CTAButton
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.helpers.AppTrackingManager
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun UMPAgreementView(onClose: () -> Unit) {
    val context = LocalContext.current
    // The cast is safe and yields null for any context that is not an Activity, which selects the
    // direct-close branch below.
    val activity = context as? Activity
    // This starts as null and is set only inside the OnAppear action, so it stays null until that
    // action has run.
    var trackingManager by remember { mutableStateOf<AppTrackingManager?>(null) }

    OnAppear(
        screenName = ScreenName.AD_AGREEMENTS,
        screenClass = "UMPAgreementView",
        action = {
            if (activity != null) {
                // Storing the manager in state lets the later showConsentForm call reach the
                // instance that loaded the form.
                trackingManager = AppTrackingManager(activity)
                // The completion callback is empty, so load completion does not change this
                // screen.
                trackingManager?.loadConsentForm {}
            }
        }
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Constants.color.ground)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(
                    horizontal = 16.dp,
                    vertical = 0.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one after the description share the free height equally,
            // centering the icon and texts vertically.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painterResource(R.drawable.app_tracking_main_icon),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 28.dp)
            )

            Text(
                text = stringResource(R.string.ump_agreements_title),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                color = Constants.color.textPrimary,
                textAlign = TextAlign.Center,
                style = Font.headingSmall,
            )

            Text(
                text = stringResource(R.string.ump_agreements_details),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = Constants.color.textSecondary,
                textAlign = TextAlign.Center,
                style = Font.textMedium,
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        // The row is aligned to the bottom of the Box and drawn over it, so the button stays
        // pinned below the centered content.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The weight(1f) lets the only button take the full row width between the 16.dp side
            // paddings.
            CTAButton(
                title = "Dalej",
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onClick = {
                    if (activity != null) {
                        // Here onClose runs from the form's completion callback, so the screen
                        // closes only after showConsentForm calls back.
                        trackingManager?.showConsentForm {
                            onClose()
                        }
                    } else {
                        // Without an Activity no manager was created, so the button closes
                        // immediately.
                        onClose()
                    }
                }
            )
        }
    }
}

@Preview
@Composable
fun UMPAgreementViewPreview() {
    // The empty onClose makes the button do nothing in the preview.
    UMPAgreementView(onClose = {})
}

/*
 * Displays a full-screen Compose prompt asking the user to update the app and passes the user's
 * choice to a listener. UpdateAppActivity reads an UpdateInfo from its launching intent, wraps it
 * in an UpdateAppViewModel, attaches UpdatePresenter.instance as the listener and renders
 * UpdateAppView. The view reads the title, description and force flag from the view model's state.
 * The update button calls updateApp; the skip button and the back gesture, offered only when force
 * is false, close the activity before calling skipUpdate.
 */
package pl.pelnemex.shared.components.updateApp

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.buttons.CTAButton
import pl.pelnemex.shared.components.buttons.SecondaryButton
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.UpdateInfo
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun UpdateAppView(modifier: Modifier = Modifier, viewModel: UpdateAppViewModel) {
    val padding = 16.dp
    // Bottom padding adds the navigation bar inset to the 16 dp margin, so with a 48 dp bar the
    // buttons sit 64 dp above the screen edge.
    val systemInsets = WindowInsets.navigationBars.asPaddingValues()

    OnAppear(screenName = ScreenName.UPDATE, screenClass = "UpdateAppView")
    Column(
        modifier = Modifier
            .background(color = Constants.color.ground)
            .fillMaxSize()
            .padding(
                start = padding,
                top = padding,
                end = padding,
                bottom = systemInsets.calculateBottomPadding() + padding
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With SpaceBetween, this empty spacer fills the top slot, so the illustration block sits
        // between it and the button column pinned to the bottom.
        Spacer(Modifier.height(0.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.update_image),
                contentDescription = "Update illustration"
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = viewModel.updateTitle.value,
                modifier = Modifier,
                style = Font.headingMedium,
                color = Constants.color.textPrimary,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = viewModel.updateDescription.value,
                modifier = Modifier.padding(vertical = 0.dp, horizontal = padding),
                style = Font.textSmall,
                color = Constants.color.textSecondary,
                textAlign = TextAlign.Center,
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CTAButton(
                "Zaktualizuj", modifier = Modifier.fillMaxWidth(), onClick = {
                    viewModel.updateApp()
                })

            Spacer(Modifier.height(8.dp))

            // A forced update hides the skip button, leaving only the update action.
            if (!viewModel.force.value) {
                // Context is read here, in composable scope, because the click lambda below cannot
                // read LocalContext itself.
                val context = LocalContext.current
                SecondaryButton(
                    "Nie teraz", modifier = Modifier.fillMaxWidth(), onClick = {
                        if (context is Activity) context.finish()
                        viewModel.skipUpdate()
                    })
            }
        }
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_3)
@Composable
fun GreetingPreview() {
    // The preview has no listener attached, so button taps reach nothing.
    UpdateAppView(viewModel = UpdateAppViewModel(DebugObjects.updateInfo))
}

/**
 * Shows the update prompt that UpdatePresenter starts with the "update_info" extra; the presenter
 * hears the buttons.
 */
class UpdateAppActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present and hold an UpdateInfo, or the cast throws and the activity
        // fails to start.
        @Suppress("DEPRECATION")
        val info = intent.getSerializableExtra("update_info") as UpdateInfo
        val viewModel = UpdateAppViewModel(info)
        viewModel.listener = UpdatePresenter.instance
        // Enabled is evaluated once; force is set only in the view model's init, so it cannot
        // change later. When force is true the callback stays disabled and back never reports a
        // skip.
        onBackPressedDispatcher.addCallback(this, enabled = !viewModel.force.value) {
            finish()
            viewModel.skipUpdate()
        }
        setContent { UpdateAppView(viewModel = viewModel) }
    }
}

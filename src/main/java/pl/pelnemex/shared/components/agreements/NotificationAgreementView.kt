/*
 * Shows a notification-permission prompt and sends the user to one of two callbacks, depending on
 * the POST_NOTIFICATIONS permission state. On first composition an effect reads whether the
 * permission is held and whether a rationale should be shown, and stores the result in the
 * nullable permissionState. While that value is null, nothing is drawn. GRANTED calls onGranted,
 * DENIED calls onDenied, and NEVER_ASKED shows an explanatory layout with two buttons. The "Dalej"
 * button launches the system request, and its result recomputes permissionState using the same
 * three-way rule. A separate effect reports to EventSender whether the state is GRANTED on every
 * change.
 */
package pl.pelnemex.shared.components.agreements

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.LaunchedEffect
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import pl.pelnemex.shared.R
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.buttons.CTAButton
import pl.pelnemex.shared.components.buttons.SecondaryButton
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.helpers.findActivity
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun NotificationAgreementView(
    onDenied: () -> Unit,
    onGranted: () -> Unit,
) {
    OnAppear(ScreenName.PUSH_AGRREEMENTS, "NotificationAgreementView")

    val context = LocalContext.current

    // Null means the state is not resolved yet; the final else branch of the when below draws
    // nothing until the first-composition effect sets a value.
    var permissionState by remember { mutableStateOf<PermissionState?>(null) }

    // Keyed on permissionState, so it reruns on every change. The first run sees null and reports
    // false before the real state is known.
    LaunchedEffect(permissionState) {
        if (permissionState == PermissionState.GRANTED) {
            EventSender.userPropertyNotifiStatusGranted(true)
        } else {
            EventSender.userPropertyNotifiStatusGranted(false)
        }
    }

    // The result callback is remembered per context, so the launcher keeps the same lambda across
    // recompositions. It writes the same permissionState as the initial check, so a result
    // switches the displayed branch straight away.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult =
                remember(context) {
                    { isGranted ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val activity = context.findActivity()
                            // This is read after the dialog closes. True means the user refused
                            // but the app may still ask again.
                            val shouldShowRationale =
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    activity,
                                    Manifest.permission.POST_NOTIFICATIONS,
                                )

                            // Example: isGranted false and shouldShowRationale false yields
                            // NEVER_ASKED, so the prompt stays on screen and the button can launch
                            // the request again.
                            permissionState =
                                when {
                                    isGranted -> PermissionState.GRANTED
                                    !isGranted && shouldShowRationale -> PermissionState.DENIED
                                    else -> PermissionState.NEVER_ASKED
                                }
                        } else {
                            // Below API 33 (TIRAMISU) notifications need no runtime permission, so
                            // this counts as granted.
                            permissionState = PermissionState.GRANTED
                        }
                    }
                },
        )

    // Resolve the current notification permission state on first composition
    LaunchedEffect(Unit) {
        // Applies the same rule as the launcher callback but uses checkSelfPermission instead of a
        // dialog result. Both paths feed the same when below, so their mappings must stay in step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val isGranted =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED

            val activity = context.findActivity()
            val shouldShowRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS,
                )

            // Example: the permission is not held and the rationale flag is false, as before the
            // first request. This gives NEVER_ASKED, which shows the prompt instead of calling a
            // callback.
            permissionState =
                when {
                    isGranted -> PermissionState.GRANTED
                    !isGranted && shouldShowRationale -> PermissionState.DENIED
                    else -> PermissionState.NEVER_ASKED
                }
        } else {
            permissionState = PermissionState.GRANTED
        }
    }

    // GRANTED and DENIED call their callbacks directly during composition, so each recomposition
    // in that state calls the callback again. Callers must tolerate repeated calls.
    when (permissionState) {
        PermissionState.GRANTED -> onGranted()
        PermissionState.NEVER_ASKED ->
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding() // avoid navigation bar
                        .background(Constants.color.ground),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier =
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(vertical = 0.dp, horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This spacer and the one at the end of the column have equal weights, so they
                    // split the leftover height and centre the icon and texts vertically.
                    Spacer(Modifier.weight(1f))

                    Image(
                        painter = painterResource(id = R.drawable.app_notifi_main_icon),
                        contentDescription = null,
                        modifier = Modifier.padding(bottom = 28.dp),
                    )

                    Text(
                        text = stringResource(R.string.notifi_info_title),
                        modifier =
                            Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp),
                        style = Font.headingSmall,
                        color = Constants.color.textPrimary,
                        textAlign = TextAlign.Center,
                    )

                    Text(
                        text = stringResource(R.string.notifi_info_details),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Constants.color.textSecondary,
                        style = Font.textMedium,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(Modifier.weight(1f))
                }

                // Aligned to the bottom of the Box, this row sits over the Column's lower area.
                // Both buttons have weight 1f, so they split the width equally with an 8dp gap.
                Row(
                    modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Calls onDenied without requesting the permission. The lambda is remembered
                    // per onDenied so it stays stable across recompositions.
                    SecondaryButton(
                        title = "Nie teraz",
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        onClick =
                            remember(onDenied) {
                                { onDenied() }
                            },
                    )
                    // Launching the request leads to the launcher's result callback, which sets
                    // permissionState and so picks the next branch.
                    CTAButton(
                        title = "Dalej",
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        onClick =
                            remember(launcher) {
                                { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) }
                            },
                    )
                }
            }

        // DENIED can already be reached on first composition when the rationale flag is true. In
        // that case the prompt is skipped and onDenied runs immediately.
        PermissionState.DENIED -> onDenied()
        else -> {}
    }
}

@Preview
@Composable
fun NotificationAgreementViewPreview() {
    // The remembered no-op lambdas keep both callbacks stable across preview recompositions.
    val onDenied = remember { {} }
    val onGranted = remember { {} }
    NotificationAgreementView(
        onDenied = onDenied,
        onGranted = onGranted,
    )
}

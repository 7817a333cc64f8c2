/*
 * Shows a full-screen settings panel that slides in from the right edge when show becomes true and
 * slides back out when it becomes false. The panel stays composed until the slide-out finishes.
 * Inside, a top bar sits above a navigation host whose start screen lists the view model's items.
 * Tapping an item either sets the shared title and pushes a nested screen, opens a web modal
 * through the main view model, or shows a consent dialog. viewModel.title is written by the list
 * before navigating, shown by the top bar, and cleared when the top bar pops.
 */
package pl.pelnemex.shared.components.settings

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.foundation.layout.Spacer
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.components.main.ModalState
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.settings.licences.LicencesView
import pl.pelnemex.shared.components.settings.mainStationPicker.MainStationPickerView
import pl.pelnemex.shared.components.tabView.TopBarModal
import pl.pelnemex.shared.helpers.AppTrackingManager
import pl.pelnemex.shared.helpers.IOSLikeTransitions
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.model.SettingsItemType
import pl.pelnemex.shared.theme.Constants

@Composable
fun SettingsView(viewModel: SettingsViewModel, show: Boolean, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Screen width converted to pixels, for example 400dp at density 2.5 gives 1000f. It is both
    // the hidden offset and the animation's starting value, so the panel begins fully off-screen
    // to the right.
    val screenWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    // Remembered once, so the current offset survives recompositions and each new animation starts
    // from wherever the previous one stopped.
    val offsetX = remember { Animatable(screenWidth) }
    val navController = rememberNavController()
    val mainViewModel = LocalMainViewModel.current
    val context = LocalContext.current

    // The screen-appearance call is only composed while the panel is meant to be visible, not
    // during the slide-out.
    if (show) {
        OnAppear(screenName = ScreenName.SETTINGS, screenClass = "SettingsView")
    }

    val focusRequester = remember { FocusRequester() }
    // Keyed on show, so flipping it cancels the running animation and starts the opposite one from
    // the current offset.
    LaunchedEffect(show) {
        if (show) {
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = EaseInOut
                )
            )
            // Focus is requested only after the slide-in completes, when the panel's focusable
            // column is fully on screen.
            focusRequester.requestFocus()
        } else {
            offsetX.animateTo(
                targetValue = screenWidth,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = EaseInOut
                )
            )
        }
    }

    // Stay composed while the slide-out animation is still running
    if (show || offsetX.value < screenWidth) {
        // The offset lambda moves the panel horizontally by the animated value, from screenWidth
        // (hidden) to 0 (shown). The background is applied before the system-bar padding, so white
        // also fills the area behind the bars.
        Column(
            modifier = modifier
                .offset { IntOffset(offsetX.value.toInt(), 0) }
                .background(Color.White)
                .padding(WindowInsets.systemBars.asPaddingValues())
                .fillMaxSize()
                .focusRequester(focusRequester)
                .focusable()
                .semantics {
                    // Dialog semantics apply only while shown, so the panel stops being announced
                    // as a dialog once its slide-out has begun.
                    if (show) {
                        dialog()
                    }
                }
        ) {
            // The top bar shares the nav controller with the host below. Clearing the title on pop
            // returns the start screen to an empty title.
            TopBarModal(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp),
                title = viewModel.title.value,
                navController = navController,
                onClose = { onClose() },
                onPop = {
                    viewModel.title.value = ""
                }
            )

            // The settings list is the start screen. Nested screens are reached only through the
            // item taps below.
            NavHost(navController, startDestination = "settings") {
                composable("settings") {
                    Column(
                        modifier = Modifier
                            .background(color = Constants.color.ground)
                            .padding(horizontal = 16.dp)
                            .fillMaxSize(),
                    ) {
                        // Items render in list order. A Footer item first adds a weighted spacer
                        // that takes the remaining height, pushing the footer and version label to
                        // the bottom.
                        viewModel.items.forEach {
                            if (it.type == SettingsItemType.Footer) {
                                Spacer(Modifier.weight(1f))
                                SettingsFooterView(
                                    info = it.name,
                                    version = "Wersja ${LabelGenerator.appVersion(LocalContext.current)}"
                                )
                            } else {
                                // Remembered per item position. Passing null indication means taps
                                // show no ripple.
                                val interactionSource = remember { MutableInteractionSource() }
                                // Only the DefaultStation item shows trailing text, the current
                                // main station name; every other item passes an empty string.
                                SettingsItemView(
                                    modifier = Modifier
                                        .padding(bottom = 8.dp)
                                        .clickable(interactionSource = interactionSource, indication = null) {
                                            when (it.type) {
                                                // The title is set before navigating so the top bar
                                                // already shows the item name when the picker screen
                                                // appears.
                                                SettingsItemType.DefaultStation -> {
                                                    viewModel.title.value = it.name
                                                    navController.navigate("stationPicker")
                                                }

                                                // Works the same way as the station entry, but
                                                // pushes the licences screen.
                                                SettingsItemType.Licences -> {
                                                    viewModel.title.value = it.name
                                                    navController.navigate("licences")
                                                }

                                                // A web item without a URL ignores the tap, and no
                                                // legal-view event is sent for it.
                                                SettingsItemType.WebView -> {
                                                    if (it.url != null) {
                                                        EventSender.viewLegal(it.name)
                                                        mainViewModel.openModal(ModalState.Web(it.url))
                                                    }
                                                }

                                                SettingsItemType.AdAgreements -> {
                                                    // The consent dialog needs an Activity. If the
                                                    // context is not one, the tap does nothing.
                                                    val activity = context as? Activity
                                                    if (activity != null) {
                                                        AppTrackingManager(activity).showCMP {}
                                                    }
                                                }

                                                // Footer items are rendered by the branch above
                                                // without a click handler, so this case does
                                                // nothing.
                                                SettingsItemType.Footer -> {

                                                }
                                            }
                                        },
                                    imageRes = it.icon,
                                    title = it.name,
                                    trailingText =  if (it.type == SettingsItemType.DefaultStation) viewModel.mainStationName() else ""
                                )
                            }
                        }
                    }
                }

                // Only the station picker uses the custom push and pop transitions; the licences
                // screen uses the host's defaults.
                composable(
                    "stationPicker",
                    enterTransition = IOSLikeTransitions.enter,
                    exitTransition = IOSLikeTransitions.exit,
                    popEnterTransition = IOSLikeTransitions.popEnter,
                    popExitTransition = IOSLikeTransitions.popExit,
                ) {
                    MainStationPickerView(viewModel = viewModel.mainStationViewModel)
                }

                composable("licences") {
                    LicencesView()
                }
            }
        }
    }
}

@Preview
@Composable
fun SettingsViewPreview() {
    // An empty item list leaves the preview with just the top bar and an empty start screen.
    val viewModel = SettingsViewModel(listOf())
    SettingsView(
        viewModel,
        show = true,
        onClose = {}
    )
}

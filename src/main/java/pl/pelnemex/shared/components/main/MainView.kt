/*
 * Composes the app's root screen. It reads three one-time onboarding flags from storage, shows the
 * welcome, notification-agreement and consent screens one after another, and only then shows the
 * tabbed content. A web modal, a full-size player, a settings panel and an error view are layered
 * above that content, and their visibility comes from the MainViewModel built from the given tab
 * and settings items. That view model is also exposed to descendants through LocalMainViewModel.
 * Each onboarding callback starts a persistent write on a coroutine and flips the local flag at
 * once, so the next step appears without waiting for storage.
 */
package pl.pelnemex.shared.components.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.zIndex
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Date
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.AnalyticsManager
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.agreements.NotificationAgreementView
import pl.pelnemex.shared.components.agreements.UMPAgreementView
import pl.pelnemex.shared.components.errors.ErrorView
import pl.pelnemex.shared.components.playerMaxi.PlayerMaxiView
import pl.pelnemex.shared.components.settings.SettingsView
import pl.pelnemex.shared.components.tabView.CustomTabView
import pl.pelnemex.shared.components.webView.WebModalContent
import pl.pelnemex.shared.components.welcomeAndGetStarted.WelcomeAndGetStartedView
import pl.pelnemex.shared.helpers.findActivity
import pl.pelnemex.shared.helpers.isNotificationSet
import pl.pelnemex.shared.helpers.isUmpShowed
import pl.pelnemex.shared.helpers.isWelcomeShowed
import pl.pelnemex.shared.helpers.setNotificationSet
import pl.pelnemex.shared.helpers.setUmpAlreadyShowed
import pl.pelnemex.shared.helpers.setWelcomeAlreadyShowed
import pl.pelnemex.shared.model.SettingsItem
import pl.pelnemex.shared.model.ui.CustomTabViewItem

@Composable
fun MainView(
    items: List<CustomTabViewItem>,
    settingsItems: List<SettingsItem>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // All three flags start as null, which means not yet loaded, and the effects below fill each
    // one once.
    var isNotificationSet by remember { mutableStateOf<Boolean?>(null) }
    var isWelcomeAlreadyShowed by remember { mutableStateOf<Boolean?>(null) }
    var isUmpAlreadyShowed by remember { mutableStateOf<Boolean?>(null) }

    // viewModel() uses the factory only when no MainViewModel exists yet in the current ViewModel
    // store. Later changes to items or settingsItems therefore do not reach an existing view
    // model.
    val viewModel: MainViewModel = viewModel(
        factory = MainViewModelFactory(
            items = items,
            settingsItems = settingsItems,
            context = context
        )
    )
    // The safe cast yields null when the found activity is not a FragmentActivity, and that null
    // is passed to the player unchanged.
    val activity = context.findActivity() as? FragmentActivity

    val errors by viewModel.errors.collectAsState()

    // Each effect keyed on Unit runs once when this composable enters composition, so storage is
    // read once rather than on every recomposition.
    LaunchedEffect(Unit) {
        isNotificationSet = isNotificationSet(context)
    }
    LaunchedEffect(Unit) {
        isWelcomeAlreadyShowed = isWelcomeShowed(context)
    }
    LaunchedEffect(Unit) {
        isUmpAlreadyShowed = isUmpShowed(context)
    }

    CompositionLocalProvider(
        LocalMainViewModel provides viewModel
    ) {
        // Nothing is drawn until every flag has been read. A flag that is still null does
        // not match its "== false" branch below.
        if (isWelcomeAlreadyShowed != null && isNotificationSet != null && isUmpAlreadyShowed != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The first unfinished step wins. For example, with welcome true, notification
                // false and consent false, the notification screen shows, and the consent screen
                // appears only after the notification flag turns true.
                when {
                    isWelcomeAlreadyShowed == false ->
                        WelcomeAndGetStartedView(
                            onHide = {
                                    scope.launch {
                                        setWelcomeAlreadyShowed(context)
                                    }
                                    isWelcomeAlreadyShowed = true
                                    EventSender.userPropertyFirstOpenDate(Date())
                                    EventSender.userPropertyUserType("guest")
                            }
                        )

                    // Both outcomes store true, so this flag records that the question was
                    // answered, not that permission was granted.
                    isNotificationSet == false ->
                        NotificationAgreementView(
                            onDenied = {
                                scope.launch {
                                    setNotificationSet(context, true)
                                }
                                isNotificationSet = true
                            },
                            onGranted = {
                                scope.launch {
                                    setNotificationSet(context, true)
                                }
                                isNotificationSet = true
                            }
                        )

                    isUmpAlreadyShowed == false ->
                        UMPAgreementView(
                            onClose = {
                                scope.launch {
                                    setUmpAlreadyShowed(context)
                                }
                                isUmpAlreadyShowed = true
                            },
                        )

                    else -> {
                        CustomTabView(viewModel.items, modifier = Modifier)
                        // This effect starts when the tab view first enters composition, so
                        // showInterstitial runs once, either right after onboarding ends or at
                        // launch when every flag is already true, and not on each recomposition.
                        LaunchedEffect(Unit) {
                            viewModel.showInterstitial()
                        }
                    }
                }
            }
        }

        // WEB modal overlay
        val isWeb = viewModel.modalState is ModalState.Web
        // The modal slides in from the bottom edge and back out to it, because each offset lambda
        // returns the full height.
        AnimatedVisibility(
            visible = isWeb,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(1f)
                .then(Modifier.semantics { dialog() }),
            enter = slideInVertically(tween(300, easing = LinearOutSlowInEasing)) { it },
            exit = slideOutVertically(tween(250, easing = FastOutLinearInEasing)) { it }
        ) {
            // While the exit animation runs, modalState may already have left the Web case, so the
            // safe cast keeps this read from throwing.
            val url = (viewModel.modalState as? ModalState.Web)?.url.orEmpty()
            // Keying on url drops WebModalContent's remembered state whenever the address changes,
            // so a new page starts fresh instead of reusing the previous page's state.
            key(url) {
                WebModalContent(
                    url = url,
                    onClose = { viewModel.closeModal() }
                )
            }
        }

        PlayerMaxiView(
            viewModel = viewModel.getPlayerMaxiVM(),
            show = viewModel.showPlayerMaxi,
            modifier = Modifier
                .fillMaxSize()
                .semantics { dialog() },
            onClose = {
                if (isWelcomeAlreadyShowed != false && isNotificationSet != false && isUmpAlreadyShowed != false) {
                    AnalyticsManager.instance.sendScreen(
                        name = ScreenName.RADIO,
                        screenClass = "MainView"
                    )
                }
                viewModel.closePlayerMaxi()
            },
            activity = activity
        )

        SettingsView(
            viewModel = viewModel.settingsViewModel,
            show = viewModel.showSettings,
            onClose = {
                AnalyticsManager.instance.sendScreen(
                    name = ScreenName.RADIO,
                    screenClass = "MainView"
                )
                viewModel.closeSettings()
            },
            modifier = Modifier
                .fillMaxSize()
                .semantics { dialog() },
        )

        // Only the first error in the list is shown, yet retry asks the view model to repeat every
        // failed request, not just the one displayed.
        if (errors.isNotEmpty()) {
            val error = errors.first()
            ErrorView(
                errorType = error.error,
                onRetry = { viewModel.retryAllFailedRequests() },
            )
        }
    }
}

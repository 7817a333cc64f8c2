/*
 * Hosts a set of tabs, each with its own navigation controller and scroll controller, and shows
 * only the selected tab's navigation graph between a top bar and a bottom tab row. The selected
 * index is the shared state: the back handler, top bar, NavHost and tab row all read the
 * controller and route at that index. The stream player's state flow is collected twice, once to
 * set extra bottom padding on every scroll controller and once to show or hide the mini player
 * overlay. The window is set to draw behind the system bars, and the outer column adds the system
 * bar insets back as padding.
 */
package pl.pelnemex.shared.components.tabView

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.MutableStateFlow
import pl.pelnemex.shared.components.buttons.TabBarItem
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.components.main.MainViewModel
import pl.pelnemex.shared.components.playerMini.PlayerMiniView
import pl.pelnemex.shared.components.playerMini.PlayerMiniViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.helpers.findActivity
import pl.pelnemex.shared.model.ui.CustomTabViewItem
import pl.pelnemex.shared.model.ui.ScrollController
import pl.pelnemex.shared.player.PlayerState
import pl.pelnemex.shared.theme.Constants

/**
 * startIndex and the selected index are used directly to index items, navControllers and
 * scrollControllers, so they must be in range; an empty items list throws on the first read of
 * items[selectedIndex].
 */
@Composable
fun CustomTabView(
    items: List<CustomTabViewItem>,
    startIndex: Int = 0,
    modifier: Modifier = Modifier,
) {
    val playerMiniVisibleFlow = remember { MutableStateFlow(false) }
    // Holds the state object itself rather than a delegate, so it is read and written through
    // intValue; because it is remembered, a later change to startIndex does not move the
    // selection.
    var selectedIndex = remember { mutableIntStateOf(startIndex) }

    val view = LocalView.current
    val context = view.context
    val mainViewModel: MainViewModel = LocalMainViewModel.current

    val activity = view.context.findActivity() as? FragmentActivity

    // Keyed on items, so a new list builds a fresh controller per item; the index of each
    // controller matches the index of its item.
    val scrollControllers = remember(items) { items.map { ScrollController() } }
    // Each rememberNavController call is remembered by its position in this loop, so tab i keeps
    // its own back stack across recompositions while the item count stays the same.
    val navControllers = items.map {
        rememberNavController()
    }

    // Back is handled in order: pop within the current tab, then close the maxi player, then close
    // settings, and only then move the task to the background instead of finishing the activity.
    BackHandler {
        val currentNavController = navControllers[selectedIndex.intValue]

        when {
            currentNavController.previousBackStackEntry != null -> {
                currentNavController.popBackStack()
            }
            mainViewModel.showPlayerMaxi -> mainViewModel.closePlayerMaxi()
            mainViewModel.showSettings -> mainViewModel.closeSettings()
            else -> activity?.moveTaskToBack(true)
        }

    }

    // Runs once for the lifetime of this composable; for example, when the flow emits true every
    // scroll controller gets 72.dp of extra bottom padding, and false resets it to 0.dp.
    LaunchedEffect(Unit) {
        playerMiniVisibleFlow.collect { isVisible ->
            scrollControllers.forEach {
                it.extraBottomPadding = if (isVisible) 72.dp else 0.dp
            }
        }
    }

    // Only runs when a stream player and its state flow exist; any state other than UNKNOWN counts
    // as the mini player being visible.
    AppAdministrator.instance.streamPlayer?.state?.let { state ->
        LaunchedEffect(state) {
            state.collect {
                playerMiniVisibleFlow.value = it != PlayerState.UNKNOWN
            }
        }
    }

    // Runs after every successful composition and turns on edge-to-edge drawing with a white
    // status bar and dark status bar icons.
    SideEffect {
        if (context is Activity) {
            WindowCompat.setDecorFitsSystemWindows(context.window, false)
            context.window.statusBarColor = android.graphics.Color.WHITE
            WindowCompat.getInsetsController(context.window, view).isAppearanceLightStatusBars =
                true
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(WindowInsets.systemBars.asPaddingValues())
            .background(Constants.color.ground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            activity = activity,
            controller = navControllers[selectedIndex.intValue],
            startDestinationRoute = items[selectedIndex.intValue].startDestinationRoute
        )

        // weight(1f) gives this box all the height left between the top bar and the 48.dp tab row,
        // and the mini player is drawn over the bottom of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .background(color = Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Switching tabs swaps in that tab's controller and graph, so only the selected tab's
            // destinations are built.
            NavHost(
                navController = navControllers[selectedIndex.intValue],
                startDestination = items[selectedIndex.intValue].startDestinationRoute,
                modifier = Modifier.fillMaxSize()
            ) {
                items[selectedIndex.intValue].navGraph(
                    this,
                    scrollControllers[selectedIndex.intValue],
                    navControllers[selectedIndex.intValue],
                )
            }

            PlayerMiniViewWrapper(
                height = 88.dp,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Constants.color.ground),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Tapping the selected tab scrolls it to the top; for example, while on tab 1, tapping
            // tab 1 calls scrollToTop on scrollControllers[1], and tapping tab 2 sets the
            // selection to 2.
            items.forEachIndexed { index, tabViewItem ->
                TabBarItem(
                    title = tabViewItem.tabItem.title,
                    icon = tabViewItem.tabItem.image,
                    selected = selectedIndex.intValue == index,
                    onClick = {
                        if (selectedIndex.intValue == index) {
                            scrollControllers[index].scrollToTop()

                        } else {
                            selectedIndex.intValue = index
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
fun PlayerMiniViewWrapper(height: Dp, modifier: Modifier) {
    // Starts hidden and only becomes visible after the player's state flow emits a state other
    // than UNKNOWN.
    var visible by remember { mutableStateOf(false) }

    AppAdministrator.instance.streamPlayer?.state?.let { state ->
        LaunchedEffect(state) {
            state.collect {
                visible = it != PlayerState.UNKNOWN
            }
        }
    }

    if (visible) {
        val playerMiniViewModel =
            PlayerMiniViewModel()
        PlayerMiniView(
            playerMiniViewModel, modifier
                .height(height)
                .background(color = Color.Transparent)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { /* swallows clicks so they don't reach the content below */ }
                )
        )
    }
}

/**
 * Preview renders the debug tab items with the first tab selected.
 */
@Composable
@Preview
fun CustomTabViewPreview() {
    CustomTabView(
        DebugObjects.tabViewItems,
        0
    )
}

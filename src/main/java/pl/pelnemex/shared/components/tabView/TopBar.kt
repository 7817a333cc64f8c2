/*
 * Compose top bar that shows either a back arrow or a settings icon on the left, and a cast button
 * on the right. Navigation state from the NavController decides which left icon appears, and the
 * bar recomposes whenever the back stack changes. The cast button appears only after a one-second
 * delay from first composition, and only when an activity is supplied.
 */
package pl.pelnemex.shared.components.tabView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import kotlinx.coroutines.delay
import pl.pelnemex.shared.R
import pl.pelnemex.shared.components.buttons.CastButton
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.helpers.findActivity

@Composable fun TopBar(modifier: Modifier = Modifier, activity: FragmentActivity? = null, controller: NavController? = null, startDestinationRoute: String) {
    // Add delay of 1 second before showing the cast button
    val castButtonVisible = remember { mutableStateOf(false) }
    // Keyed on Unit, so the effect runs once each time TopBar enters composition; the remembered
    // flag then stays true across recompositions.
    LaunchedEffect(Unit) {
        delay(1000)
        castButtonVisible.value = true
    }
    
    // Nothing is drawn without a navigation controller
    val navBackStackEntry = controller?.currentBackStackEntryAsState() ?: return
    // Reading the state's value subscribes this composable to back stack changes, so the icon
    // choice updates after each navigation.
    val currentEntry = navBackStackEntry.value
    val currentRoute = currentEntry?.destination?.route
    val vm = LocalMainViewModel.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(start = 16.dp)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both checks are needed: on a non-start route with no previous entry, such as a stack
        // holding a single non-start destination, the arrow is hidden and the settings icon may
        // show instead. A null route also differs from the start route.
        if (currentRoute != startDestinationRoute && controller.previousBackStackEntry != null) {
            // Remembered inside the branch, so the source is kept only while the arrow stays
            // shown; indication = null removes the press ripple.
            val backInteractionSource = remember { MutableInteractionSource() }

            Image(
                painter = painterResource(id = R.drawable.arrow_back),
                contentDescription = "Wróć",
                modifier = Modifier.clickable(
                    interactionSource = backInteractionSource,
                    indication = null,
                    onClick = {
                        controller.popBackStack()
                    })
            )
        } else if (startDestinationRoute != "player") {
            // When the start route is "player", neither icon is drawn on the left.
            val profileInteractionSource = remember { MutableInteractionSource() }

            Image(
                painter = painterResource(id = R.drawable.profile),
                contentDescription = "Ustawienia",
                modifier = Modifier.clickable(
                    interactionSource = profileInteractionSource,
                    indication = null,
                    onClick = {
                        vm.openSettings()
                    })
            )
        }

        // With SpaceBetween, this spacer keeps the cast button at the end even when no left icon
        // is drawn, since a lone child would sit at the start.
        Spacer(modifier = Modifier.width(1.dp))

        // Both conditions must hold, so the button stays hidden during the first second.
        if (activity != null && castButtonVisible.value) {
            CastButton(activity = activity)
        }
    }
}

@Preview(showBackground = true)
@Composable fun TopBarPreview() {
    val context = LocalView.current.context
    // The safe cast yields null when the context is not a FragmentActivity, which hides the cast
    // button.
    val activity = context.findActivity() as? FragmentActivity

    TopBar(modifier = Modifier.background(color = Color.Green), activity = activity, startDestinationRoute = "")
}

/*
 * Draws a 48dp-high top bar for a modal: a back arrow on the left and an optional title on the
 * right. Tapping the arrow checks the given NavController's back stack. If there is no earlier
 * screen it calls onClose; otherwise it calls onPop and then pops the stack. TopBarModalPreview
 * renders the bar at a fixed size with no-op callbacks.
 */
package pl.pelnemex.shared.components.tabView

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun TopBarModalPreview() {
    val modifier = Modifier
        .size(500.dp, 48.dp)

    // A fresh controller has an empty back stack, so previousBackStackEntry is null and tapping
    // the arrow here reaches onClose.
    val navController = rememberNavController()

    TopBarModal(
        modifier = modifier,
        title = "title",
        navController = navController,
        onClose = {},
        onPop = {}
    )
}

@Composable
fun TopBarModal(
    modifier: Modifier = Modifier,
    title : String? = null,
    navController: NavController,
    onClose: () -> Unit,
    onPop: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.Center
    ) {
        // With two children, SpaceBetween puts the arrow at the start (after 16dp padding) and the
        // title against the end edge.
        Row (
            modifier = modifier
                .fillMaxSize()
                .padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The interaction source is remembered so it survives recomposition; together with
            // indication = null, the arrow shows no ripple when tapped.
            val source = remember { MutableInteractionSource() }

            Image(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = "Wróć",
                modifier = Modifier.clickable(
                    interactionSource = source,
                    indication = null,
                    onClick = {
                        // Close the modal when there is no previous screen to go back to
                        if (navController.previousBackStackEntry == null) {
                            onClose()
                        } else {
                            // onPop runs before popBackStack, so the callback sees the current
                            // entry still on the stack.
                            onPop()
                            navController.popBackStack()
                        }
                    }
                )
            )

            Text(
                modifier = Modifier.padding(0.dp),
                text = title ?: "",
                style = Font.labelMedium,
                color = Constants.color.textPrimary,
            )
        }

    }
}

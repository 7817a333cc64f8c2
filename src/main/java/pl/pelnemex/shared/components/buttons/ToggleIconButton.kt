/*
 * Shows a 20 dp icon that swaps between two drawables by selected, is tappable only when clickable
 * is true, and sets accessibility labels that depend on both flags.
 */
package pl.pelnemex.shared.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R

@Composable
fun ToggleIconButton(
    selected: Boolean,
    clickable: Boolean,
    @DrawableRes selectedIcon: Int,
    @DrawableRes normalIcon: Int,
    accessibilityName: String,
    onClick: () -> Unit,
) {
    // selected = true picks selectedIcon, otherwise normalIcon.
    val iconRes = if (selected) selectedIcon else normalIcon
    val title = if (selected) "Zagłosowano $accessibilityName" else "Zagłosuj $accessibilityName"
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .size(20.dp)
            .let {
                // When not clickable the modifier passes through unchanged, so no click handling
                // is attached; when clickable the default indication is kept, so taps show a
                // ripple.
                if (clickable) it.clickable(onClick = onClick) else it
            }
            .semantics {
                // Traced: clickable and not selected gives a button role named by title; clickable
                // and selected sets no name or role, only the state below; not clickable and not
                // selected sets nothing, and with a null image description the icon gets no spoken
                // name.
                if (clickable && !selected) {
                    contentDescription = title
                    role = Role.Button
                }

                // This holds whether or not clickable is true.
                if (selected) {
                    stateDescription = "oddano głos $accessibilityName"
                }
            },
    )
}

@Preview
@Composable
fun ToggleIconButtonPreview() {
    ToggleIconButton(
        selected = false,
        clickable = true,
        selectedIcon = R.drawable.vote_like_selected,
        normalIcon = R.drawable.vote_like_normal,
        accessibilityName = "",
        onClick = {},
    )
}

/*
 * Renders one tab-bar entry: an icon above its title, both tinted by whether the tab is selected,
 * and tapping anywhere on it calls onClick. The outer Box handles the click and exposes one
 * accessibility node with role Tab. The inner Column clears its own semantics, so screen readers
 * do not announce the icon and the text separately.
 */
package pl.pelnemex.shared.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * The caller owns the selection state: this item only reads selected and reports taps through
 * onClick, so the parent must change selected for the tint to update.
 */
@Composable
fun TabBarItem(
    title: String,
    @DrawableRes icon: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With indication = null, taps show no ripple or press feedback, and the remembered
    // interaction source stays the same across recompositions.
    Box(
        modifier = modifier
            .background(Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .semantics(mergeDescendants = true) {
                // The announced label is the fixed prefix plus the title, for example title
                // "Start" gives "Nawigacja Start"; it does not change with selected.
                contentDescription = "Nawigacja $title"
                role = Role.Tab
            },
        contentAlignment = Alignment.Center
    ) {
        // Inner content is hidden from accessibility; the outer Box carries the semantics.
        Column(
            modifier = Modifier
                .background(Color.Transparent)
                .clearAndSetSemantics { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When not selected, the icon and the text share buttonSecondaryOutline.
            val color = Constants.color
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 5.dp)
                    .padding(bottom = 4.dp),
                tint = if (selected) color.brand else color.buttonSecondaryOutline
            )

            // Selected text uses textPrimary rather than brand, so only the icon carries the brand
            // colour.
            Text(
                text = title,
                color = if (selected) Constants.color.textPrimary else Constants.color.buttonSecondaryOutline,
                style = Font.labelXXSmall
            )
        }
    }
}

/*
 * Draws a tappable column with an icon above a text label and exposes the whole column to
 * accessibility as one button named by that label. The click handler and semantics sit on the
 * column, while the image and the text are hidden from accessibility so the label is read only
 * once. The preview renders it with a sample drawable and label.
 */
package pl.pelnemex.shared.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.R
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun TextIconButton(
    @DrawableRes iconRes: Int,
    text: String,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recomposition; passing it with indication = null
    // makes taps show no ripple or pressed highlight.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick,
        )
        .semantics {
            // The visible label doubles as the spoken name, so changing the text changes what
            // screen readers announce.
            contentDescription = text
            role = Role.Button
        }

    // spacedBy(0.dp) adds no gap between children, so the 4 dp top padding on the text is the only
    // space between icon and label.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // A null description marks the icon as decorative; the column already carries the name.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
        )
        // The label is already announced via the column's content description
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 4.dp)
                .clearAndSetSemantics { },
            color = Constants.color.textPrimary,
            style = Font.labelXSmall,
        )
    }
}

@Preview
@Composable
fun TextIconButtonPreview() {
    TextIconButton(
        iconRes = R.drawable.player_maxi_episodes,
        text = "Odcinki",
        onClick = {},
    )
}

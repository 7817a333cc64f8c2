/*
 * Wraps a Material3 Button as the app's secondary action, with a fixed 48dp height, an outline and
 * colours taken from the shared Constants theme. The caller provides only the label, an optional
 * modifier and the click handler.
 */
package pl.pelnemex.shared.components.buttons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun SecondaryButton(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so anything it sets wraps outside the border and the
    // fixed 48dp height.
    Button(
        onClick = onClick,
        modifier = modifier
            .border(
                width = 1.dp,
                color = Constants.color.buttonSecondaryOutline,
                shape = RoundedCornerShape(Constants.style.buttonRadiusMedium)
            )
            .height(48.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Constants.color.buttonSecondary
        )
    ) {
        // The label uses the inverse text colour so it contrasts with the secondary container
        // colour.
        Text(
            text = title,
            color = Constants.color.buttonTextInverse,
            style = Font.labelMedium
        )
    }
}

@Preview
@Composable
fun SecondaryButtonPreview() {
    // The preview passes an empty trailing lambda, so clicks do nothing.
    SecondaryButton(title = "Nie teraz") {

    }
}

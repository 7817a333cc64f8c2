/*
 * Renders the app's primary call-to-action button: a fixed 48dp Material 3 button filled with the
 * brand colour, with corner radius and label style taken from the shared theme constants, plus a
 * preview using a no-op click.
 */
package pl.pelnemex.shared.components.buttons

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
fun CTAButton(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        shape = RoundedCornerShape(Constants.style.buttonRadiusMedium),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = Constants.color.brand,
            ),
    ) {
        // Setting the colour on the Text overrides the content colour the Button would otherwise
        // pass down to its label.
        Text(
            text = title,
            color = Constants.color.buttonCtaText,
            style = Font.labelMedium,
        )
    }
}

@Preview
@Composable
fun ButtonCTAPreview() {
    CTAButton(title = "Zaktualizuj", onClick = {})
}

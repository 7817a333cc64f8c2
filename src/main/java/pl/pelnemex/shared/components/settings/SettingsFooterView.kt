/*
 * Stacks two centered, single-line small texts 8 dp apart in secondary color as a settings footer,
 * with a preview supplying sample strings.
 */
package pl.pelnemex.shared.components.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun SettingsFooterView(info: String, version: String, modifier: Modifier = Modifier) {
    // fillMaxWidth is added to the caller's modifier, so the footer always spans its parent; both
    // children also fill the width, so Alignment.Start changes nothing visible.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // With maxLines = 1, a long info string is cut off rather than wrapped.
        Text(
            text = info,
            modifier = Modifier.fillMaxWidth(),
            color = Constants.color.textSecondary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Font.textSmall
        )

        // The version text is shown exactly as passed, styled like the info line.
        Text(
            text = version,
            modifier = Modifier.fillMaxWidth(),
            color = Constants.color.textSecondary,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Font.textSmall
        )
    }
}

@Preview
@Composable
fun SettingsFooterViewPreview() {
    SettingsFooterView(info = "Aplikacja Sample FM© 2014-2025", version = "Wersja 1.0.0")
}

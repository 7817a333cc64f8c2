package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

/**
 * As a lazy list item, the header scrolls with the contests. The 16 dp bottom padding
 * separates it from the first entry.
 */
@Composable
fun ContestsHeader() {
    Text(text = "Konkursy", modifier = Modifier.padding(bottom = 16.dp), color = Constants.color.textPrimary, style = Font.headingSmall)
}

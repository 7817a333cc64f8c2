package pl.pelnemex.shared.components.podcastSeries

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

// Grid item with the section title.
internal val podcastSeriesHeader: @Composable LazyGridItemScope.() -> Unit = {
    Text(
        text = "Podcasty",
        modifier = Modifier.padding(0.dp),
        color = Constants.color.textPrimary,
        style = Font.headingSmall,
    )
}

// Grid item holding a 1dp spacer.
internal val podcastSeriesSpacer: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(1.dp).height(1.dp))
}

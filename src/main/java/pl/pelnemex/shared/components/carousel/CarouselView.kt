/*
 * Draws a titled horizontal carousel from a CarouselViewModel. A heading shows the model's title,
 * then a lazy row shows one fixed-width card per entry in the model's items. Each card passes its
 * tap back to the view model's selectedItem with that item. Card width comes from the screen
 * width, so only a part of the list is visible at once. The preview builds the view from debug
 * data.
 */
package pl.pelnemex.shared.components.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun CarouselView(viewModel: CarouselViewModel) {
    val configuration = LocalConfiguration.current
    // Width is a fixed share of the screen, not of the row. On a 360dp screen each card is 360 /
    // 2.8 ≈ 128.6dp.
    val itemWidth = configuration.screenWidthDp.dp / 2.8f // Calculate width

    Column(
        modifier =
            Modifier
                .background(Constants.color.ground)
                .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = viewModel.title.value,
            modifier =
                Modifier.padding(horizontal = 16.dp),
            color = Constants.color.textPrimary,
            style = Font.headingSmall,
        )

        LazyRow(
            modifier =
                Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Leading spacer
                    item {
                        // The row also puts its 16dp spacing after this spacer, so the first card
                        // starts 24dp from the edge.
                        Spacer(modifier = Modifier.width(8.dp))
                    }

                    items(
                        viewModel.items.value,
                        key = { it.uid },
                    ) { item ->
                        Box(
                            modifier = Modifier.width(itemWidth), // Apply exact computed width
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The lambda captures this row's item, so a tap reports the item that
                            // was tapped.
                            CarouselItemView(item) { viewModel.selectedItem(item) }
                        }
                    }

                    // Trailing spacer
                    item {
                        // The 16dp row spacing plus this spacer leave 32dp after the last card.
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                }
    }
}

@Preview
@Composable
fun CarouselViewPreview() {
    // The view model is built again on every recomposition of the preview.
    CarouselView(CarouselViewModel(DebugObjects.carouselData))
}

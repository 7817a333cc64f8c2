/*
 * Shows a titled list of ComponentItem cards laid out two per row, reading the title and items
 * from GridViewModel state. GridView walks the items in pairs and gives each pair its own
 * horizontal LazyRow. item sets each card to the computed width and builds a click handler that
 * navigates to the item's podcast route and reports a selectContent analytics event. The preview
 * renders the grid from debug data.
 */
package pl.pelnemex.shared.components.grid

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import pl.pelnemex.shared.analytics.ContentType
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.components.carousel.CarouselItemView
import pl.pelnemex.shared.helpers.DebugObjects
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun GridView(viewModel: GridViewModel, navController: NavController) {
    val config = LocalConfiguration.current
    // Each card gets half of the screen width after 48dp is reserved: 16dp start padding, the 16dp
    // gap between the two cards, and 16dp left at the end. For example, a 360dp screen gives (360
    // - 48) / 2 = 156dp per card.
    val itemSize = (config.screenWidthDp.dp - 48.dp) / 2
    Column(
        modifier = Modifier
            .background(color = Constants.color.ground)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = viewModel.title.value,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Constants.color.textPrimary,
            style = Font.headingSmall
        )

        // Two items per row
        val items = viewModel.items.value
        // With 5 items, i takes the values 0, 2 and 4. The last row then has no second item and
        // shows a single card. An empty list produces only the title.
        for (i in 0..<items.size step 2) {
            val item1 = items[i]
            val item2 = items.getOrNull(i + 1)

            // All rows are composed eagerly inside the Column. Only the two cards within a row go
            // through a LazyRow.
            LazyRow(
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(start = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item {
                    // With these named arguments, the call resolves to the top-level item
                    // composable below.
                    item(item = item1, navController = navController, itemSize = itemSize)
                }
                if (item2 != null) {
                    item {
                        item(item = item2, navController = navController, itemSize = itemSize)
                    }
                }
            }
        }
    }
}

@Composable
fun item(item: ComponentItem, navController: NavController, itemSize: Dp) {
    Box(
        modifier = Modifier.width(itemSize),
        contentAlignment = Alignment.TopStart
    ) {
        // Keying remember on navController and item keeps the same lambda across recompositions
        // until one of them changes.
        val onClick = remember(navController, item) {
            {
                navController.navigate("radio/podcast_${item.uid}")
                EventSender.selectContent(ContentType.Podcast, item.uid, item.title, "GridView")
            }
        }
        CarouselItemView(
            item = item,
            onClick = onClick
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun CarouselViewPreview() {
    // The model is built from debug grid data for preview rendering only.
    val model = GridViewModel(carouselData = DebugObjects.gridData)
    GridView(
        viewModel = model,
        navController = NavController(LocalContext.current)
    )
}

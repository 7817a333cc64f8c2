package pl.pelnemex.shared.components.podcastSeries

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.carousel.CarouselItemView
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.model.ui.ScrollController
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


@Composable
fun PodcastSeriesView(viewModel: PodcastSeriesViewModel, controller: ScrollController, navController: NavController) {
    val state = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    OnAppear(ScreenName.PODCAST, "PodcastSeriesView")

    // Keyed on Unit, so the scroll-to-top handler is registered once per entry into composition.
    // The animation runs in this composable's scope, so it stops when the view leaves.
    LaunchedEffect(Unit) {
        controller.scrollToTop = {
            coroutineScope.launch {
                state.animateScrollToItem(0)
            }
        }
    }

    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .padding(horizontal = 16.dp),
        state = state,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        columns = GridCells.Fixed(2),
    ) {
        // maxCurrentLineSpan is 2 here, so the search button takes a full row above the podcast
        // cells.
        item(span = {
            GridItemSpan(maxCurrentLineSpan)
        }) {
            SearchButtonView(modifier = Modifier.fillMaxWidth())
        }

        // Reading podcasts.value here means a new list from the view model recomposes the grid.
        items(viewModel.podcasts.value.count()) { index ->
            val item = viewModel.podcasts.value[index]

            CarouselItemView(
                item
            ) {
                navController.navigate("podcast_details/${item.uid}")
            }
        }

        // Fills the last row when the number of podcasts is odd
        if (viewModel.podcasts.value.count() % 2 == 1) {
            item {
                EmptyItemView(modifier = Modifier.alpha(0.01f))
            }
        }

        // With two columns, the preceding rows are always full here, so this spacer always starts
        // a fresh row.
        item {
            Spacer(Modifier.height(controller.extraBottomPadding + 8.dp))
        }
    }
}

@Composable
fun PodcastSeriesViewPreview() {
    val model = PodcastSeriesViewModel(pageId = "aa-1234-1234-1234")
    val controller = ScrollController()
    PodcastSeriesView(model, controller, NavController(LocalContext.current))
}

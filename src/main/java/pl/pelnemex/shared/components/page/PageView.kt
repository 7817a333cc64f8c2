/*
 * Shows a page as one vertically scrolling lazy list of components, choosing a view for each by
 * the runtime type of its data. The list state is shared with the scroll controller, whose
 * scroll-to-top callback is set once the page composes. A final spacer adds bottom room after the
 * last component. The preview builds a model from a fixed id and a bare NavController.
 */
package pl.pelnemex.shared.components.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.carousel.CarouselView
import pl.pelnemex.shared.components.carousel.CarouselViewModel
import pl.pelnemex.shared.components.grid.GridView
import pl.pelnemex.shared.components.grid.GridViewModel
import pl.pelnemex.shared.components.multiStream.MultiStreamView
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.components.showcase.ShowcaseView
import pl.pelnemex.shared.model.CarouselData
import pl.pelnemex.shared.model.GridData
import pl.pelnemex.shared.model.MultistreamData
import pl.pelnemex.shared.model.ShowcaseData
import pl.pelnemex.shared.model.ui.ScrollController
import pl.pelnemex.shared.theme.Constants

@Composable
fun PageView(
    model: PageViewModel,
    controller: ScrollController,
    navController: NavController,
) {
    OnAppear(ScreenName.RADIO, "PageView")
    // The same remembered state drives the LazyColumn and the scroll-to-top callback, so the
    // callback moves this exact list.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, this runs once when PageView enters composition. The callback launches a
    // coroutine because animateScrollToItem is a suspend function.
    LaunchedEffect(Unit) {
        controller.scrollToTop = {
            coroutineScope.launch { listState.animateScrollToItem(0) }
        }
    }

    LazyColumn(
        modifier =
            Modifier
                .background(Constants.color.ground)
                .fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keys come from uid, so an item keeps its state when the list reorders, and Compose
        // throws if two components share a uid. Multistream views get their view model from the
        // page model, while the other branches construct a new one each time the item composes.
        items(
            items = model.components.value,
            key = { it.uid },
        ) { data ->
            when (val data = data.data) {
                is MultistreamData -> MultiStreamView(model.getMultiStreamVM(data.elements))
                is CarouselData -> CarouselView(CarouselViewModel(data))
                is GridData -> GridView(GridViewModel(data), navController)
                is ShowcaseData -> ShowcaseView(data.url, data.photoUrl)
            }
        }
        item {
            // The height is the controller's extra padding plus 8.dp, so 56.dp of padding gives a
            // 64.dp spacer after the last component.
            Spacer(Modifier.height(controller.extraBottomPadding + 8.dp))
        }
    }
}

@Preview
@Composable
fun PageViewPreview() {
    val model = PageViewModel("mp-1234-1234-1234")
    val controller = ScrollController()
    val context = LocalContext.current
    PageView(model, controller, NavController(context))
}

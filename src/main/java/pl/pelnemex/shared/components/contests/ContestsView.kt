/*
 * Renders the contests screen as one lazy list with a header, dedicated contests, regular contests
 * and a bottom spacer, or shows an empty-state view when the view model's showInfo flag is set.
 * Scrolling drives paging: a snapshot flow watches the visible rows and calls fetch as the user
 * nears the end. The shared ScrollController receives a scroll-to-top callback and supplies extra
 * bottom padding. Tapping a row opens a web modal through the main view model and sends a
 * content-selection event.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.ContentType
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.main.LocalMainViewModel
import pl.pelnemex.shared.components.main.ModalState
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.model.ui.ScrollController
import pl.pelnemex.shared.theme.Constants

@Composable
fun ContestsView(viewModel: ContestsViewModel, controller: ScrollController) {
  val state = rememberLazyListState()
  val scope = rememberCoroutineScope()
  val mainViewModel = LocalMainViewModel.current

  OnAppear(screenName = ScreenName.CONTEST, screenClass = "ContestsView")

  // The callback is stored on the controller once and launches on the composition-bound scope, so
  // a running scroll animation is cancelled when this view leaves composition.
  LaunchedEffect(Unit) {
    controller.scrollToTop = {
      scope.launch {
        state.animateScrollToItem(0, 0)
      }
    }
  }

  val items = viewModel.contests

  // Load more contests once the last visible item is near the end of the list
  LaunchedEffect(state, items.value) {
    // Keying the effect on items.value restarts this collector after each new page, and the fresh
    // flow re-checks the end-of-list condition right away.
    snapshotFlow { state.layoutInfo.visibleItemsInfo }
      .collect { visibleItems ->
        val lastVisibleItem = visibleItems.lastOrNull() ?: return@collect
        // totalItemsCount includes the header and spacer rows, so with 3 dedicated and 10 regular
        // contests there are 15 rows and fetch fires once the last visible index reaches 13, the
        // last contest row.
        if (lastVisibleItem.index >= state.layoutInfo.totalItemsCount - 2) {
          viewModel.fetch()
        }
      }
  }

  if (viewModel.showInfo) {
    EmptyContestView()
  } else {
    LazyColumn(
      modifier = Modifier
        .background(color = Constants.color.ground)
        .padding(horizontal = 16.dp)
        .fillMaxSize(),
      state = state,
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start
    ) {
      item {
        ContestsHeader()
      }
      // Both contest lists share this one LazyColumn, so item ids must be unique across the
      // dedicated and regular lists, not just within each.
      items(items = viewModel.contestsDedicated.value.toList(), key = { item -> item.id }) { item ->
        ContestItemDedicatedView(
          contest = item,
          modifier = Modifier
            .clickable {
              // Dedicated rows pass their note link through dedicatedUrl before opening it, while
              // regular rows below open noteLink unchanged.
              mainViewModel.openModal(ModalState.Web(viewModel.dedicatedUrl(item.noteLink)))
              EventSender.selectContent(
                contentType = ContentType.Contest,
                itemId = item.id,
                itemName = item.name,
                sourceScreen = ScreenName.CONTEST,
              )
            }
            .semantics(mergeDescendants = true) {
              // Merging descendants makes the whole card a single button for screen readers, and
              // this description marks the contest as available only in the app.
              contentDescription = "Wejdź do konkursu ${item.name}, konkurs tylko w apce"
              role = Role.Button
            }
        )
      }
      items(items = items.value.toList(), key = { item -> item.id }) { item ->
        ContestItemView(
          contest = item,
          modifier = Modifier
            .clickable {
              mainViewModel.openModal(ModalState.Web(item.noteLink))
              EventSender.selectContent(
                contentType = ContentType.Contest,
                itemId = item.id,
                itemName = item.name,
                sourceScreen = ScreenName.CONTEST,
              )
            }
            .semantics(mergeDescendants = true) {
              contentDescription = "Wejdź do konkursu ${item.name}"
              role = Role.Button
            }
        )
      }

      item {
        // Adds the controller's extraBottomPadding to a fixed 16dp, and this row also counts
        // toward the paging threshold above.
        Spacer(modifier = Modifier.height(controller.extraBottomPadding + 16.dp))
      }
    }
  }
}

@Preview
@Composable
fun ContestsViewPreview() {
  ContestsView(ContestsViewModel("2000"), ScrollController())
}

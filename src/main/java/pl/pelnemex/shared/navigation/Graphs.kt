/*
 * Registers navigation destinations as NavGraphBuilder extensions for a podcast series list, radio
 * pages, a hit list and contests. Callers pass in a NavController, a view model they already
 * created and one ScrollController. These are handed straight to the matching views, so the list
 * screens use whatever instances the caller owns. Both podcast detail routes pass their back stack
 * entry to podcastView. podcastView reads the "uid" argument and builds a PodcastViewModel for
 * that entry.
 */
package pl.pelnemex.shared.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import pl.pelnemex.shared.components.contests.ContestsView
import pl.pelnemex.shared.components.contests.ContestsViewModel
import pl.pelnemex.shared.components.hitList.HitListView
import pl.pelnemex.shared.components.hitList.HitListViewModel
import pl.pelnemex.shared.components.page.PageView
import pl.pelnemex.shared.components.page.PageViewModel
import pl.pelnemex.shared.components.podcast.PodcastView
import pl.pelnemex.shared.components.podcast.PodcastViewModel
import pl.pelnemex.shared.components.podcastSeries.PodcastSeriesView
import pl.pelnemex.shared.components.podcastSeries.PodcastSeriesViewModel
import pl.pelnemex.shared.helpers.IOSLikeTransitions
import pl.pelnemex.shared.helpers.PodcastViewModelFactory
import pl.pelnemex.shared.model.ui.ScrollController

fun NavGraphBuilder.podcastNavGraph(
    navController: NavController,
    podcastSeriesViewModel: PodcastSeriesViewModel,
    scrollController: ScrollController
) {
    // Only pop transitions are given, so navigating forward to this route uses the NavHost's
    // default enter and exit animations.
    composable(
        "podcast_series",
        popEnterTransition = IOSLikeTransitions.popEnter,
        popExitTransition = IOSLikeTransitions.popExit
    ) {
        PodcastSeriesView(
            viewModel = podcastSeriesViewModel,
            controller = scrollController,
            navController = navController
        )
    }
    // The {uid} placeholder captures one path segment as a string. For example,
    // "podcast_details/42" yields uid "42".
    composable(
        "podcast_details/{uid}",
        arguments = listOf(navArgument("uid") { type = NavType.StringType }),
        enterTransition = IOSLikeTransitions.enter,
        exitTransition = IOSLikeTransitions.exit,
        popEnterTransition = IOSLikeTransitions.popEnter,
        popExitTransition = IOSLikeTransitions.popExit
    ) { backStackEntry ->
        podcastView(backStackEntry, scrollController)
    }
}

fun NavGraphBuilder.radioNavGraph(
    navController: NavController,
    radioViewModel: PageViewModel,
    scrollController: ScrollController
) {
    composable("radio") {
                PageView(
                    model = radioViewModel,
                    controller = scrollController,
                    navController = navController
                )
    }
    // The placeholder follows the "podcast_" prefix inside one segment, so "radio/podcast_abc"
    // yields uid "abc". It shows the same detail screen as podcast_details.
    composable(
        "radio/podcast_{uid}",
        arguments = listOf(navArgument("uid") { type = NavType.StringType }),
        enterTransition = IOSLikeTransitions.enter,
        exitTransition = IOSLikeTransitions.exit,
        popEnterTransition = IOSLikeTransitions.popEnter,
        popExitTransition = IOSLikeTransitions.popExit
    ) { backStackEntry ->
        podcastView(backStackEntry, scrollController)
    }
}

fun NavGraphBuilder.hitListNavGraph(
    navController: NavController,
    hitListViewModel: HitListViewModel,
    scrollController: ScrollController
) {
    // No transitions are set, so this route uses the NavHost defaults in both directions.
    composable("hitList") {
                HitListView(
                    viewModel = hitListViewModel,
                    controller = scrollController,
                )
    }
}

fun NavGraphBuilder.contestGraph(navController: NavController, contestsViewModel: ContestsViewModel, scrollController: ScrollController) {
    composable (route = "contests") {
        ContestsView(viewModel = contestsViewModel, controller = scrollController)
    }
}

@Composable
fun podcastView(entry: NavBackStackEntry, scrollController: ScrollController) {
    val args = entry.arguments
    // A missing "uid" argument falls back to an empty id
    val uid = args?.getString("uid") ?: ""
    // viewModel() scopes to the current back stack entry, so each pushed detail entry gets its own
    // PodcastViewModel. The factory runs only when that entry has none yet, so the uid is fixed at
    // the first composition.
    val viewModel: PodcastViewModel = viewModel(factory = PodcastViewModelFactory(uid))
    PodcastView(viewModel, scrollController)
}

package pl.pelnemex.shared.model.ui

import androidx.annotation.DrawableRes
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * One tab of CustomTabView: its bar item, the route its NavHost starts at and the builder of its
 * graph (for example radioNavGraph or podcastNavGraph from Graphs.kt).
 */
data class CustomTabViewItem(
    val tabItem: TabItem,
    val startDestinationRoute: String,
    val navGraph: (NavGraphBuilder, ScrollController, NavHostController) -> Unit
) {
    data class TabItem(val title: String, @DrawableRes val image: Int)
}

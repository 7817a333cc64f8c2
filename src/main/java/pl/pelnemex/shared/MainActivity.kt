/*
 * Starts the app's main screen. It runs the app-wide setup, resets the interstitial flag only on a
 * fresh start, and launches the update check on the activity's lifecycle scope. It then builds one
 * view model per tab from CONFIG and hands the tabs and settings entries to MainView through
 * setContent. The companion holds CONFIG and the IDs that both onCreate and setUp read.
 */
package pl.pelnemex.shared

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.cast.CastMediaControlIntent
import kotlinx.coroutines.launch
import pl.pelnemex.shared.analytics.AnalyticsManager
import pl.pelnemex.shared.components.RootComponentActivity
import pl.pelnemex.shared.components.contests.ContestsViewModel
import pl.pelnemex.shared.components.hitList.HitListViewModel
import pl.pelnemex.shared.components.main.MainView
import pl.pelnemex.shared.components.page.PageViewModel
import pl.pelnemex.shared.components.podcastSeries.PodcastSeriesViewModel
import pl.pelnemex.shared.components.updateApp.UpdatePresenter
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.NetworkMonitor
import pl.pelnemex.shared.helpers.TimeApp
import pl.pelnemex.shared.model.AdConfiguration
import pl.pelnemex.shared.model.ModuleConfig
import pl.pelnemex.shared.model.SettingsItem
import pl.pelnemex.shared.model.SettingsItemType
import pl.pelnemex.shared.model.ui.CustomTabViewItem
import pl.pelnemex.shared.navigation.contestGraph
import pl.pelnemex.shared.navigation.hitListNavGraph
import pl.pelnemex.shared.navigation.podcastNavGraph
import pl.pelnemex.shared.navigation.radioNavGraph

/**
 * The app's launcher: sets the app up (brand, module config, network monitor, analytics), checks
 * for an update and shows MainView with one tab per graph of navigation/Graphs.kt.
 */
class MainActivity : RootComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setUp runs first, so the network monitor, administrator and analytics are set up before
        // the update check and the view models are created.
        setUp(this)
        // The start-up interstitial (MainView asks for it once the tabs show): until it ends, nothing plays.
        if (savedInstanceState == null) AppAdministrator.instance.interstitialShowed = false
        // The coroutine runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        // onCreate does not wait for it, and the content below is set at once.
        lifecycleScope.launch { UpdatePresenter.instance.presentUpdateViewIfNeeded(this@MainActivity, APP_ID) }

        // Each view model is built from a CONFIG field and captured by its tab's lambda below. A
        // tab's graph therefore always receives the same instance while this activity lives.
        val radio = PageViewModel(CONFIG.radioPageUid)
        val podcasts = PodcastSeriesViewModel(CONFIG.podcastPageUid)
        val hitList = HitListViewModel(CONFIG.hitListAliases)
        val contests = ContestsViewModel(CONFIG.contestId)
        // Each tab pairs a label and icon with a route string and a lambda. The lambda adds that
        // tab's navigation graph to the builder, passing the nav controller, the tab's view model
        // and the scroll argument.
        val tabs = listOf(
            CustomTabViewItem(CustomTabViewItem.TabItem("Radio", R.drawable.bar_radio), "radio") { graph, scroll, nav ->
                graph.radioNavGraph(nav, radio, scroll)
            },
            CustomTabViewItem(CustomTabViewItem.TabItem("Podcasty", R.drawable.player_maxi_episodes), "podcast_series") { graph, scroll, nav ->
                graph.podcastNavGraph(nav, podcasts, scroll)
            },
            CustomTabViewItem(CustomTabViewItem.TabItem("Lista przebojów", R.drawable.vote_arrow_up), "hitList") { graph, scroll, nav ->
                graph.hitListNavGraph(nav, hitList, scroll)
            },
            CustomTabViewItem(CustomTabViewItem.TabItem("Konkursy", R.drawable.contest_stars), "contests") { graph, scroll, nav ->
                graph.contestGraph(nav, contests, scroll)
            },
        )
        // Only the WebView entry carries a url; the other entries are told apart by their type
        // alone.
        val settingsItems = listOf(
            SettingsItem(name = "Stacja domyślna", icon = R.drawable.settings_note, type = SettingsItemType.DefaultStation),
            SettingsItem(name = "Polityka prywatności", icon = R.drawable.settings_note, type = SettingsItemType.WebView,
                url = "https://www.radio-station.example/polityka-prywatnosci/"),
            SettingsItem(name = "Licencje", icon = R.drawable.settings_note, type = SettingsItemType.Licences),
            SettingsItem(name = "Ustawienia prywatności", icon = R.drawable.settings_note, type = SettingsItemType.AdAgreements),
            SettingsItem(name = "Pelnemex", icon = R.drawable.settings_note, type = SettingsItemType.Footer),
        )
        setContent { MainView(tabs, settingsItems) }
    }

    companion object {
        /**
         * This is passed to the update presenter to identify the app.
         */
        const val APP_ID = "pelnemex-android"
        /**
         * The stream and audience IDs are handed to the analytics manager in setUp.
         */
        const val GEMIUS_STREAM_ID = "pelnemex-stream"
        const val GEMIUS_AUDIENCE_ID = "pelnemex-audience"

        /**
         * The module configuration shared by setUp and by the view models in onCreate. The Cast ID
         * is the Cast library's default media receiver, and the interstitial is switched on with
         * its ad tag.
         */
        val CONFIG = ModuleConfig(
            brandUid = "pelnemex",
            radioPageUid = "pelnemex-radio",
            podcastPageUid = "pelnemex-site",
            contestId = "77",
            castId = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID,
            hitListAliases = listOf("lista", "nowosci"),
            adConfiguration = AdConfiguration(showInterstitial = true, interstitialGamTag = "/pelnemex/app_start_interstitial")
        )

        /**
         * What the app needs before its player or screens run; the car service, which may start
         * without the app, does it too. AppAdministrator.setup runs once.
         */
        fun setUp(context: Context) {
            // The monitor is attached before setup runs, so it is already on the administrator
            // during setup.
            AppAdministrator.instance.networkMonitor = NetworkMonitor.getInstance(context)
            // The administrator is set up with the TimeApp value, CONFIG and the given context.
            AppAdministrator.instance.setup(TimeApp.RadioEska, CONFIG, context)
            // Analytics gets the application context, not the caller, and uses the app's label
            // from the package manager as its name.
            AnalyticsManager.instance.initialize(context.applicationContext,
                context.applicationInfo.loadLabel(context.packageManager).toString(), GEMIUS_STREAM_ID, GEMIUS_AUDIENCE_ID)
        }
    }
}

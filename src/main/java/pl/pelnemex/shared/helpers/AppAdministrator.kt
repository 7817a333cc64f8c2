/*
 * Holds one lazily created shared instance that carries the app target, the module config and a
 * station manager. setup runs once: it stores the config and target, builds a StationManager and
 * fetches stations for the brand UID. setupForPreview fills the same fields with fixed sample
 * values and fetches nothing. Reading stationsManager or appConfig before either call throws,
 * because both are lateinit.
 */
package pl.pelnemex.shared.helpers

import android.content.Context
import pl.pelnemex.shared.model.AdConfiguration
import pl.pelnemex.shared.model.ModuleConfig
import pl.pelnemex.shared.player.TimePlayer

class AppAdministrator(
) {

    var streamPlayer: TimePlayer ?= null
    lateinit var stationsManager: StationManager
    lateinit var networkMonitor: NetworkMonitor

    private var isReady: Boolean = false

    var appTarget: TimeApp = TimeApp.RadioEska
        private set

    lateinit var appConfig: ModuleConfig
        private set

    var interstitialShowed: Boolean = true

    companion object {
        val instance: AppAdministrator by lazy { AppAdministrator() }
    }

    fun setup(app: TimeApp, appConfig: ModuleConfig, context: Context) {

        // This guard makes repeat calls no-ops, so the first app and config stay in place and
        // stations are fetched only once.
        if (isReady) {
            return
        }
        this.appConfig = appConfig
        appTarget = app

        stationsManager = StationManager(context)
        stationsManager.fetchStations(appConfig.brandUid)

        isReady = true
    }

    /**
     * isReady is left false here, so a later setup call still runs and replaces these preview
     * values.
     */
    fun setupForPreview(context: Context) {

        stationsManager = StationManager(context)

        val list: List<String> = listOf("g20","rap20")

        appConfig = ModuleConfig(
            radioPageUid = "YOUR_RADIO_PAGE_UID",
            brandUid = "mp-1234-1234-1235",
            podcastPageUid = "YOUR_PODCAST_PAGE_UID",
            contestId = "2000",
            castId = "YOUR_CAST_ID",
            hitListAliases = list,
            adConfiguration = AdConfiguration(
                showInterstitial = true,
                interstitialGamTag = "YOUR_AD_UNIT_ID"
            )
        )

        appTarget = TimeApp.RadioEska
    }

}

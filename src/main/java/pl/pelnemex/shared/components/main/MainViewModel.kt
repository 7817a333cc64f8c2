/*
 * Holds the top-level screen state for the Compose UI and runs a one-shot interstitial ad. Modal,
 * player-maxi and settings visibility live in Compose mutable state with private setters, so
 * screens change them only through the open and close methods. The ad path starts in
 * showInterstitial. prepareAd loads the ad asynchronously, prepareInterstitialManager attaches the
 * dismissal callbacks and shows it, and each exit from that path ends in interstitialAdFinished,
 * which sets the shared AppAdministrator flag. Failed requests come from RequestQueueManager's
 * error flow and are retried through that same queue.
 */
package pl.pelnemex.shared.components.main

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlinx.coroutines.flow.StateFlow
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.components.playerMaxi.PlayerMaxiViewModel
import pl.pelnemex.shared.components.settings.SettingsViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.helpers.findActivity
import pl.pelnemex.shared.model.SettingsItem
import pl.pelnemex.shared.model.ui.CustomTabViewItem

class MainViewModel(
    val items: List<CustomTabViewItem>,
    val settingsItems: List<SettingsItem>,
    val context: Context,
) : ViewModel() {
    /**
     * Set only between a successful load and dismissal or failure; interstitialAdFinished clears
     * it.
     */
    private var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null

    var settingsViewModel = SettingsViewModel(settingsItems)

    private val queue = RequestQueueManager.getInstance()
    /**
     * Points at the queue's own error flow rather than keeping a separate list.
     */
    val errors: StateFlow<List<RequestQueueManager.RetryTask>> = queue.errors

    fun showInterstitial() {
        if (AppAdministrator.instance.appConfig.adConfiguration.showInterstitial) {
            // With the flag on, a null tag skips loading and marks the ad finished. prepareAd
            // returns Unit, so the elvis branch runs only when the tag is null.
            AppAdministrator
                .instance
                .appConfig.adConfiguration.interstitialGamTag?.let { tag ->
                    prepareAd(tag)
                } ?: interstitialAdFinished()
        } else {
            // Disabled interstitials are recorded as already shown, and nothing is loaded.
            AppAdministrator.instance.interstitialShowed = true
        }
    }
    var modalState: ModalState by mutableStateOf(ModalState.None)
        private set

    fun openModal(state: ModalState) {
        modalState = state
    }

    fun closeModal() {
        modalState = ModalState.None
    }

    var showPlayerMaxi by mutableStateOf(false)
        private set

    var showSettings by mutableStateOf(false)
        private set

    init {
        // Sends the launch event each time this view model is constructed.
        EventSender.appLaunch(null, null, null)
    }

    fun openPlayerMaxi() {
        showPlayerMaxi = true
    }

    fun openSettings() {
        showSettings = true
    }

    fun closeSettings() {
        showSettings = false
    }

    fun closePlayerMaxi() {
        showPlayerMaxi = false
        // Dropping the instance makes the next getPlayerMaxiVM call build a fresh
        // PlayerMaxiViewModel.
        maxiViewModel = null
    }

    private var maxiViewModel: PlayerMaxiViewModel? = null

    fun getPlayerMaxiVM(): PlayerMaxiViewModel {
        if (maxiViewModel == null) {
            maxiViewModel = PlayerMaxiViewModel()
        }
        return maxiViewModel!!
    }

    fun retryAllFailedRequests() {
        queue.retryAll()
    }

    private fun prepareAd(gamTag: String) {
        // Skip if the interstitial has already been shown.
        if (AppAdministrator.instance.interstitialShowed) {
            return
        }
        // Pauses the stream player, if there is one, before the asynchronous load begins.
        AppAdministrator.instance.streamPlayer?.pause()
        AdManagerInterstitialAd.load(
            context,
            gamTag,
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAdFinished()
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    prepareInterstitialManager(interstitialAd)
                }
            },
        )
    }

    private fun prepareInterstitialManager(manager: AdManagerInterstitialAd?) {
        mAdManagerInterstitialAd = manager
        manager?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAdFinished()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    interstitialAdFinished()
                }

                override fun onAdShowedFullScreenContent() {
                    // No specific handling needed when ad is shown.
                }
            }

        // Showing the ad needs a FragmentActivity. Without one, or without an ad, the flow still
        // ends as finished, so the flag gets set.
        val activity = context.findActivity() as? FragmentActivity
        if (activity != null && mAdManagerInterstitialAd != null) {
            mAdManagerInterstitialAd?.show(activity)
        } else {
            interstitialAdFinished()
        }
    }

    private fun interstitialAdFinished() {
        // Setting the flag makes later prepareAd calls return before loading anything.
        AppAdministrator.instance.interstitialShowed = true
        mAdManagerInterstitialAd = null
    }
}

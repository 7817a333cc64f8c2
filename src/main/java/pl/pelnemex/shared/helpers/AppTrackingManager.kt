/*
 * Wraps the Google User Messaging Platform consent flow for one Activity. loadConsentForm requests
 * a consent info update and, if a form is available, loads it, stores it and sets isFormLoaded.
 * Every error or no-form path still calls onLoaded, so callers are never left waiting.
 * showConsentForm shows a stored form, or else falls back to showCMP, which loads a form and then
 * shows it. When a shown form closes, the stored form is cleared and the new consent status is
 * sent through EventSender.
 */
package pl.pelnemex.shared.helpers

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.pelnemex.shared.analytics.EventSender

class AppTrackingManager(
    private val activity: Activity
) {
    private var consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
    private var consentForm: ConsentForm? = null

    /**
     * The only assignment in this class sets it to true, after a successful form load.
     */
    private val _isFormLoaded = MutableStateFlow(false)
    val isFormLoaded: StateFlow<Boolean> = _isFormLoaded

    fun showCMP(onDismiss: () -> Unit) {
        loadConsentForm {
            // The activity may have finished while the form was loading, so the form is shown only
            // if the activity is still alive.
            if (isAlive(activity)) {
                // The elvis branch runs only when consentForm is null, for example after a load
                // error or when no form was available, and then calls onDismiss at once.
                consentForm?.show(activity) { _ ->
                    // Formularz zakończony (niezależnie od błędów)
                    consentForm = null
                    setStatus()
                    onDismiss()
                } ?: onDismiss() // ConsentForm jest nullem
            } else {
                onDismiss()
            }
        }
    }

    fun loadConsentForm(onLoaded: () -> Unit) {

        val params = ConsentRequestParameters.Builder()
            .build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // If no form is available, onLoaded runs with consentForm still null.
                if (consentInformation.isConsentFormAvailable) {
                    UserMessagingPlatform.loadConsentForm(
                        activity,
                        { form ->
                            consentForm = form
                            _isFormLoaded.value = true
                            onLoaded()
                        },
                        { error ->
                            println("AppTrackingManager Consent form load error: ${error?.message}")
                            onLoaded()
                        }
                    )
                } else {
                    onLoaded()
                }
            },
            { error ->
                println("AppTrackingManager Consent info update error: ${error?.message}")
                onLoaded()
            }
        )
    }

    fun showConsentForm(onDismiss: () -> Unit) {

        consentForm?.let {
            // Unlike showCMP, a dismiss error skips the status report, but onDismiss runs in both
            // cases.
            it.show(activity) { dismissError ->
                consentForm = null
                if (dismissError != null) {
                    println("Consent form dismiss error: ${dismissError.message}")
                } else {
                    setStatus()
                }
                onDismiss()
            }
        } ?: run {
            // With no stored form, showCMP loads one before showing it.
            showCMP(onDismiss)
        }
    }

    private fun setStatus() {
        // REQUIRED, NOT_REQUIRED and OBTAINED map to lowercase labels, and any other status
        // becomes "unknown".
        val status = when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.REQUIRED -> "required"
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> "not_required"
            ConsentInformation.ConsentStatus.OBTAINED -> "obtained"
            else -> "unknown"
        }
        println("Consent status after form: $status")
        EventSender.userPropertyConsentLevel(status)
    }

    private fun isAlive(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }
}

/*
 * Checks a remote service for a newer app version and, when one is due, opens UpdateAppActivity
 * while the caller stays suspended. presentUpdateViewIfNeeded stores the continuation, activity
 * and preferences, fetches the update info, then calls show or hide. hide resumes the caller with
 * true and unregisters the launcher. The update screen reaches back through updateApp and
 * skipUpdate. All state lives in fields of one shared instance, so each new call overwrites the
 * pending continuation of any earlier one.
 */
package pl.pelnemex.shared.components.updateApp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.UpdateInfo
import pl.pelnemex.shared.model.Version
import pl.pelnemex.shared.networking.FrontApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePresenter : Serializable, UpdateAppViewModelListener {
    /**
     * Set on each call and cleared by hide, so the caller is resumed at most once.
     */
    private var cont: CancellableContinuation<Boolean>? = null
    /**
     * Held weakly so the activity is not kept alive. If it has been collected, show launches
     * nothing and updateApp does nothing.
     */
    private var activity: WeakReference<Activity>? = null
    private var launcher: ActivityResultLauncher<Intent>? = null
    private lateinit var appId: String
    private lateinit var sharedPref: SharedPreferences

    companion object {
        val instance = UpdatePresenter()
    }

    private val SKIPPED_VERSION_KEY = "SKIPPED_VERSION_KEY"
    /**
     * Returns once hide resumes it with true. If the coroutine is cancelled first, it ends with a
     * cancellation exception instead.
     */
    suspend fun presentUpdateViewIfNeeded(activity: Activity, appId: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            cont = continuation
            this.activity = WeakReference(activity)
            this.appId = appId
            sharedPref = activity.getSharedPreferences(
                SKIPPED_VERSION_KEY, Context.MODE_PRIVATE
            )

            // A network failure, a non-200 code, an empty body or no update being due each lead to
            // hide, which resumes the caller.
            fetchUpdateInfo { data ->
                if (checkVersionAndShowIfNeeded(data)) {
                    show(data)
                } else {
                    hide()
                }
            }
        }
    }

    /**
     * Opens the given shop URI without resuming the caller, which keeps waiting for skipUpdate or
     * hide.
     */
    override fun updateApp(shop: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shop))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.get()?.startActivity(intent)
    }

    override fun skipUpdate() {
        hide()
    }

    fun hide() {
        cont?.apply {
            if (isActive) resume(true)
            cont = null
        }
        launcher?.unregister()
        launcher = null
    }

    private fun show(data: UpdateInfo) {
        val activityResultRegistry =
            (activity?.get() as? ComponentActivity)?.activityResultRegistry

        // The result is ignored. The launcher only serves to start the screen from this activity's
        // registry.
        val launcher = activityResultRegistry?.register(
            "update_launcher_${UUID.randomUUID()}",
            ActivityResultContracts.StartActivityForResult()
        ) { /* ignorujemy wynik */ }

        var intent = Intent(activity?.get(), UpdateAppActivity::class.java)
        intent.putExtra("update_info", data)

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        launcher?.launch(intent)
        this.launcher = launcher

        // The launcher key is random per call, so each launcher is removed in hide or when the
        // coroutine is cancelled.
        cont?.invokeOnCancellation {
            launcher?.unregister()
        }
    }

    /**
     * Huawei devices never get the screen. A hard version above the installed one sets force. A
     * soft one is shown once per version: with 1.2 installed, soft 1.3 and nothing stored, this
     * returns true and stores "1.3", so the next run returns false.
     */
    private fun checkVersionAndShowIfNeeded(data: UpdateInfo): Boolean {
        if (isHuaweiDevice()) return false
        val context = (activity?.get() as? ComponentActivity)
            ?.applicationContext
            ?: MyApplication.instance
        val currentDeviceVersion = Version.parse(LabelGenerator.appVersion(context))

        if (Version.parse(data.hard) > currentDeviceVersion) {
            data.force = true
            return true
        } else if (Version.parse(data.soft) > currentDeviceVersion) {
            // The preferences file and the key inside it share the same name.
            if (sharedPref.getString(SKIPPED_VERSION_KEY, "") != data.soft) {
                saveSoftSkipedVersion(data.soft)
                return true
            } else return false
        } else return false
    }

    private fun fetchUpdateInfo(onResult: (UpdateInfo) -> Unit) {
        FrontApiClient.INSTANCE.getUpdateInfo(appId).enqueue(object : Callback<UpdateInfo> {
            override fun onResponse(
                call: Call<UpdateInfo>,
                resp: Response<UpdateInfo>
            ) {
                if (resp.code() == 200
                ) {
                    resp.body()?.let(onResult) ?: run { hide() }
                } else {
                    hide()
                }
            }

            override fun onFailure(call: Call<UpdateInfo>, t: Throwable) {
                hide()
            }
        })
    }

    private fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)

    private fun saveSoftSkipedVersion(version: String) {
        val editor = sharedPref.edit()
        editor.putString(SKIPPED_VERSION_KEY, version)
        // commit writes synchronously, so the stored version is saved before show runs.
        editor.commit()
    }
}

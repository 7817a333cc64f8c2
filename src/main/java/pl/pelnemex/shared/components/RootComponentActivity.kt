/*
 * Base activity that binds the audio player service and, once the player connects, the ad service,
 * and wires both into the shared player held by AppAdministrator. Binding starts in onStart. On
 * connect, the binder's player replaces AppAdministrator.instance.streamPlayer and casting is
 * prepared. Then playerReady becomes true and GamService is bound, and its service is handed to
 * that player. onPostCreate sets up the notification channel and a PendingIntent that reopens this
 * activity. onDestroy unbinds whichever services are marked bound.
 */
package pl.pelnemex.shared.components

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.player.AudioService
import pl.pelnemex.shared.player.NotificationHelper
import pl.pelnemex.shared.player.ads.GamService

open class RootComponentActivity: AppCompatActivity() {

    /**
     * Compose state the UI observes; it becomes true when the player service connects.
     */
    val playerReady = mutableStateOf(false)
    var hideSplash = mutableStateOf(false)

    /**
     * Set when bindService is called and kept until the binding is released in onDestroy.
     */
    private var isPlayerServiceBound = false

    /**
     * Holds the bindService result, is set again on connect, and is cleared only by a successful
     * unbind.
     */
    private var isGamServiceBound = false

    override fun onStart() {
        super.onStart()
        Log.d(RootComponentActivity::class.simpleName, "onStart")
        // Once bound, the flag keeps later onStart calls from binding again; bindings are
        // released in onDestroy.
        bindPlayerService()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        Log.d(RootComponentActivity::class.simpleName, "onPostCreate")
        super.onPostCreate(savedInstanceState)
        NotificationHelper.instance.setupNotificationChannel(applicationContext)
        setNotificationIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(RootComponentActivity::class.simpleName, "onDestroy")
        destroyServices()
    }

    private fun destroyServices() {
        if (isPlayerServiceBound) {
            try {
                // Unbinds through the application context, the same context that bound. An
                // IllegalArgumentException is logged and leaves the flag true.
                applicationContext.unbindService(playerConnection)
                isPlayerServiceBound = false
            } catch (ex: IllegalArgumentException) {
                Log.w(RootComponentActivity::class.simpleName, "Player service unbind failed: ${ex.message}")
            }
        }
        if (isGamServiceBound) {
            try {
                applicationContext.unbindService(gamConnection)
                isGamServiceBound = false
            } catch (ex: IllegalArgumentException) {
                Log.w(RootComponentActivity::class.simpleName, "Gam service unbind failed: ${ex.message}")
            }
        }
    }

    private fun bindPlayerService() {
        if (!isPlayerServiceBound) {
            val playerServiceIntent = Intent(application, AudioService::class.java)
            // bindService returns false when the service cannot be bound, so the next onStart
            // tries again.
            isPlayerServiceBound = application.bindService(playerServiceIntent, playerConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun bindGamService() {
        if (!isGamServiceBound) {
            val gamServiceIntent = Intent(application, GamService::class.java)
            isGamServiceBound = application.bindService(gamServiceIntent, gamConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private val playerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
            // Any other binder type is ignored.
            if (iBinder is AudioService.PlayerServiceBinder) {
                Log.d(RootComponentActivity::class.simpleName, "Player service connected")
                isPlayerServiceBound = true
                prepareService(iBinder)

                // The ad service is bound only after the player is in place, so prepareGamService
                // hands the ad service to the service's player rather than to an earlier one.
                bindGamService()
            }
        }

        // Disconnection is only logged. The flag stays true, so onStart does not bind again.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            Log.d(RootComponentActivity::class.simpleName, "Player service disconnected")
        }
    }

    private val gamConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
            if (iBinder is GamService.ServiceBinder) {
                Log.d(RootComponentActivity::class.simpleName, "Gam service connected")
                isGamServiceBound = true

                prepareGamService(iBinder)
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            Log.d(RootComponentActivity::class.simpleName, "Gam service disconnected")
        }
    }

    private fun prepareGamService(binder: GamService.ServiceBinder) {
        // Does nothing if no player is set.
        AppAdministrator.instance.streamPlayer?.setGamService(binder.boundService)
    }

    private fun prepareService(binder: AudioService.PlayerServiceBinder) {
        // Overwrites any player created earlier, such as the TimePlayer from
        // AutoAppService.onCreate.
        AppAdministrator.instance.streamPlayer = binder.getPlayerHolderInstance()

        AppAdministrator.instance.streamPlayer?.castPlayer?.prepareCast(this)

        playerServiceReady()
    }

    private fun setNotificationIntent() {
        // Reuses the activity's launch intent, and the PendingIntent is immutable, so the
        // notification cannot change it.
        val pendingIntent = PendingIntent.getActivity(this,
            5864,
            intent, PendingIntent.FLAG_IMMUTABLE)
        NotificationHelper.instance.pendingIntent = pendingIntent
    }

    /**
     * Subclasses that override this must call super, or playerReady stays false.
     */
    open fun playerServiceReady() {
        playerReady.value = true
    }

}

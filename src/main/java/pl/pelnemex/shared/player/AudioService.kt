package pl.pelnemex.shared.player

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import pl.pelnemex.shared.analytics.EventSender

/**
 * Owns the TimePlayer and keeps playback in a foreground service: it starts in the foreground with
 * NotificationHelper's minimal media notification and then shows each player notification that
 * NotificationHelper builds.
 */
class AudioService : Service(), NotificationShowListener {

    private lateinit var player: TimePlayer
    private val binder = PlayerServiceBinder()

    inner class PlayerServiceBinder : Binder() {
        fun getPlayerHolderInstance(): TimePlayer = player
    }

    override fun onCreate() {
        super.onCreate()
        player = TimePlayer(applicationContext)
        NotificationHelper.instance.setupNotificationChannel(applicationContext)
        NotificationHelper.instance.notifiListener = this
        showNotifi(NotificationHelper.instance.mediaNotificationForForeground(this, player.mMediaSession))
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun showNotifi(notification: Notification) {
        try {
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            // For example a foreground start refused while the app is in the background.
            Log.w("AudioService", "startForeground failed: $e")
            EventSender.audioServiceForegroundNotifiError(e.toString())
        }
    }

    override fun onDestroy() {
        if (NotificationHelper.instance.notifiListener === this) {
            NotificationHelper.instance.notifiListener = null
        }
        player.onDestroy()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 5864
    }
}

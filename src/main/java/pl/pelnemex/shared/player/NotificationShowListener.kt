/*
 * Callback through which NotificationHelper hands over each built playback notification.
 */
package pl.pelnemex.shared.player

import android.app.Notification

interface NotificationShowListener {
    fun showNotifi(notification: Notification)
}

/*
 * Creates one MediaSessionCompat on the first getSession call and caches it, so every later call
 * returns that same session whatever context is passed. The new session is tagged "MusicService"
 * and made active at once. When the package has a launch intent, that intent becomes the session
 * activity.
 */
package pl.pelnemex.shared.player

import android.app.PendingIntent
import android.content.Context
import android.support.v4.media.session.MediaSessionCompat

class MediaSessionProvider {
    private var mediaSession: MediaSessionCompat? = null

    fun getSession(context: Context): MediaSessionCompat {
        mediaSession?.let {
            return it
        }

        val packageManager = context.packageManager
        val intent = packageManager?.getLaunchIntentForPackage(context.packageName)
        // Without a package manager or a launch intent, the session activity is set to null.
        val pendingWithManifestIntent: PendingIntent? = if (packageManager != null && intent != null) {
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else null

        return MediaSessionCompat(context, "MusicService").apply {
            setSessionActivity(pendingWithManifestIntent)
            isActive = true
        }.also {
            mediaSession = it
        }
    }

    companion object {
        val instance = MediaSessionProvider()
    }
}

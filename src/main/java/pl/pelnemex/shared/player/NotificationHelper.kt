/*
 * Builds media-style playback notifications for a MediaSessionCompat. show hands them to
 * notifiListener instead of posting them itself. setupNotificationChannel should run first: it
 * creates the channel that both builders name, and it stores the NotificationManager that
 * clearNotifications needs. showAudioPlayerNotification loads artwork with Picasso when a URL is
 * given. show then writes that artwork to the cache dir, pushes metadata onto the session and
 * builds a notification with one play/pause action. mediaNotificationForForeground returns a
 * minimal notification on the same channel, tied to the same session.
 */
package pl.pelnemex.shared.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import pl.pelnemex.shared.R
import pl.pelnemex.shared.car.AlbumArtContentProvider
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.writeBitmap

class NotificationHelper {

    /**
     * Optional tap target for both builders; when null, no content intent is set.
     */
    var pendingIntent: PendingIntent? = null
    /**
     * Starts as the placeholder drawable; show overwrites it with logo_notifi before every use.
     */
    private var logoId: Int = R.drawable.placeholder_player
    /**
     * Holds a strong reference to the anonymous Picasso Target; Picasso keeps only a weak one, so
     * without this field the target could be collected before a callback fires.
     */
    private var artworkTarget: Target? = null
    private val NOTIFICATION_CHANNEL_NAME = "Odtwarzacz"
    /**
     * setupNotificationChannel creates the channel only if none with this id exists, so changing
     * its name or importance later won't reach an existing channel.
     */
    private val NOTIFICATION_CHANNEL_ID = "time_player_notification2"
    /**
     * Receives every notification built by show; if null, the notification is built and never
     * delivered.
     */
    var notifiListener: NotificationShowListener? = null
    var notificationManager: NotificationManager? = null

    companion object {
        val instance = NotificationHelper()
    }

    /**
     * App name as title, empty text, no actions, silent and low priority; unlike show, the result
     * goes back to the caller, not to notifiListener.
     */
    fun mediaNotificationForForeground(
        context: Context,
        mediaSession: MediaSessionCompat
    ): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setContentTitle(LabelGenerator.appName(context))
            setContentText("")
            setSmallIcon(R.drawable.settings_note)
            setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
            )
            priority = NotificationCompat.PRIORITY_LOW
            setSilent(true)
            pendingIntent?.let {
                setContentIntent(it)
            }
        }.build()
    }

    fun setupNotificationChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Stored even when the channel already exists, so clearNotifications works after any call
        // here.
        this.notificationManager = notificationManager

        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
        )
        chan.setShowBadge(false)
        chan.setSound(null, null)
        chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(chan)
        }
    }

    /**
     * Does nothing until setupNotificationChannel has run; cancelAll removes every notification
     * this app has shown, not just the player one.
     */
    fun clearNotifications() {
        notificationManager?.cancelAll()
    }

    /**
     * The same URL goes into both the art and display-icon keys.
     */
    private fun setMetaData(
        mediaSessionCompat: MediaSessionCompat,
        imageUrl: String?,
        title: String?,
        artist: String?,
        sourceName: String?,
    ) {
        mediaSessionCompat.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, sourceName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, imageUrl)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl)
                .build()
        )
    }

    /**
     * With a non-empty imageUrl the notification is built later, from Picasso's callback; a failed
     * load still builds it, just without a bitmap. A later call replaces artworkTarget.
     */
    fun showAudioPlayerNotification(
        playbackState: PlayerState,
        context: Context,
        mediaSessionCompat: MediaSessionCompat,
        artist: String,
        title: String,
        sourceName: String?,
        imageUrl: String?
    ) {

        if (!imageUrl.isNullOrEmpty()) {
            Picasso.get().load(imageUrl)
                .into(object : Target {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        show(
                            playbackState,
                            context,
                            mediaSessionCompat,
                            artist,
                            title,
                            sourceName,
                            bitmap,
                            imageUrl
                        )
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        show(
                            playbackState,
                            context,
                            mediaSessionCompat,
                            artist,
                            title,
                            sourceName,
                            null,
                            imageUrl
                        )
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                }.also { artworkTarget = it })
        } else {
            // The fixed key "NO_IMAGE_KEY" stands in for the URL, so it ends up as the art URI in
            // the metadata; with no bitmap, nothing is cached.
            show(
                playbackState,
                context,
                mediaSessionCompat,
                artist,
                title,
                sourceName,
                null,
                "NO_IMAGE_KEY"
            )
        }
    }

    private fun show(
        playbackState: PlayerState,
        context: Context,
        mediaSessionCompat: MediaSessionCompat,
        artist: String?,
        title: String?,
        sourceName: String?,
        image: Bitmap?,
        imageUrl: String?
    ) {

        var action: NotificationCompat.Action
        val icon: Int
        val playPauseActionTitle: String?
        var cancelIntent: PendingIntent

        // BUFFERING gets the pause icon just like PLAYING; STOPPED, WAITING_FOR_ADS_END and
        // UNKNOWN get play.
        when (playbackState) {
            PlayerState.PLAYING -> {
                icon = R.drawable.mini_pause
                playPauseActionTitle = "pause"
            }

            PlayerState.BUFFERING -> {
                icon = R.drawable.mini_pause
                playPauseActionTitle = "pause"
            }

            else -> {
                icon = R.drawable.mini_play
                playPauseActionTitle = "play"
            }
        }

        // The same ACTION_PLAY_PAUSE media-button intent is used whichever icon is shown; only the
        // icon and title follow the state.
        cancelIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(
            context,
            PlaybackStateCompat.ACTION_PLAY_PAUSE
        )

        action = NotificationCompat.Action(
            icon, playPauseActionTitle,
            cancelIntent
        )

        val sessionToken = mediaSessionCompat.sessionToken
        // Index 0 in the compact view is the single action added in the builder below.
        val mediaStyle = MediaStyle()
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(0)


        // Cache the loaded artwork so the album art provider can serve it
        image?.let {
            // The file path comes from AlbumArtContentProvider.mapUri(imageUrl); the !! throws if
            // the mapped URI has no path. The file is written before the metadata below is set.
            File(
                context.cacheDir,
                AlbumArtContentProvider.mapUri(imageUrl, context).path!!
            ).writeBitmap(
                it,
                Bitmap.CompressFormat.PNG, 100
            )
        }

        setMetaData(
            mediaSessionCompat = mediaSessionCompat,
            sourceName = sourceName,
            artist = artist,
            imageUrl = imageUrl,
            title = title
        )

        logoId = R.drawable.logo_notifi

        // Downloaded art is scaled to 512x512 for the large icon, ignoring its aspect ratio;
        // without art, the placeholder drawable is decoded again on each call.
        val base = image?.let { Bitmap.createScaledBitmap(it, 512, 512, true) }
            ?: BitmapFactory.decodeResource(context.resources, R.drawable.placeholder_player)

        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setContentTitle(sourceName)
            setContentText("$artist, $title")
            setSmallIcon(logoId)
            setLargeIcon(base)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            addAction(action)
            setStyle(mediaStyle)
            setShowWhen(false)
            setSilent(true)
            pendingIntent?.let {
                setContentIntent(it)
            }
            // An ongoing notification can't be swiped away by the user while it is shown.
            setOngoing(true)
        }.build()
        Log.d("PlayerNotification", " title: $title, artist: $artist")
        // Nothing is posted here; the listener decides how the notification is shown.
        notifiListener?.showNotifi(notification)
    }
}

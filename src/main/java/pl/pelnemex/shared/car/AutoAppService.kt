/*
 * Media browser service for Android Auto that publishes a root holding one "Radio" folder and,
 * under it, the car station list as playable items. onCreate takes the shared media session and
 * creates a TimePlayer only if none exists. It then publishes the session token. Stations are
 * listed only once every logo is in the cache. Until then the service sends an empty list, starts
 * caching, and calls notifyChildrenChanged when the fetches end, so the client asks again.
 * Subclasses supply fetchStations for an empty station list.
 */
package pl.pelnemex.shared.car

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import pl.pelnemex.shared.R
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.player.MediaSessionProvider
import pl.pelnemex.shared.player.TimePlayer

const val CONTENT_STYLE_SUPPORTED: String = "android.media.browse.CONTENT_STYLE_SUPPORTED"

const val TIME_BROWSABLE_ROOT: String = "/"

const val TIME_RADIO_ROOT: String = "__RADIO__"

const val TIME_PODCAST_ROOT: String = "__PODCAST__"

const val PODCAST_BASE: String = "podcast/"

open class AutoAppService : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat
    /**
     * Replaced on each load of the radio folder and on each needRefreshStationList call.
     */
    private var stationList: List<Station> = emptyList()
    private val imageCacheWorker = ImageCache()

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionProvider.instance.getSession(this)
        // A player bound later by RootComponentActivity replaces this one in AppAdministrator.
        if (AppAdministrator.instance.streamPlayer == null)
            AppAdministrator.instance.streamPlayer = TimePlayer(this)
        // Connected browsers control playback through the session identified by this token.
        sessionToken = session.sessionToken
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        val extras = Bundle()
        extras.putBoolean(CONTENT_STYLE_SUPPORTED, true)
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)

        // The root id returned here is the one onLoadChildren compares parentId against.
        return BrowserRoot(TIME_BROWSABLE_ROOT, extras)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        if (parentId == TIME_BROWSABLE_ROOT) {
            val mediaItems: MutableList<MediaItem> = ArrayList()
            mediaItems.add(createBrowsableMediaItem(TIME_RADIO_ROOT, "Radio", R.drawable.bar_radio))
            result.sendResult(mediaItems)
        } else if (parentId == TIME_RADIO_ROOT) {
            prepareRadioList(result)
        }
    }

    private fun createBrowsableMediaItem(mediaId: String, folderName: String, icon: Int): MediaItem {
        val description = MediaDescriptionCompat.Builder().setMediaId(mediaId)
                .setTitle(folderName)
                .setSubtitle(null)
                .setDescription(null)
                .setIconUri(
                        getDrawableUri(baseContext, icon)
                )
                .build()

        return MediaItem(description, MediaItem.FLAG_BROWSABLE)
    }

    private fun prepareRadioList(result: Result<MutableList<MediaItem>>) {
        stationList = AppAdministrator.instance.stationsManager.stationsForCar()
        val mediaItems: MutableList<MediaItem> = ArrayList()
        Log.d("AAuto", "prepareRadioList")
        if (stationList.isEmpty()) {
            // The base fetchStations does nothing, so an empty list stays empty unless a subclass
            // loads stations.
            fetchStations()
            result.sendResult(mediaItems)
        } else if (!imageCacheWorker.areStationImagesCached(stationList)) {
            // The callback runs after the last fetch has ended, successful or not. It invalidates
            // both ids so the client reloads the root and the radio folder.
            imageCacheWorker.cacheLogosForStations(stationList) {
                notifyChildrenChanged(TIME_RADIO_ROOT)
                notifyChildrenChanged(TIME_BROWSABLE_ROOT)
            }
            result.sendResult(mediaItems)
        } else {
            stationList.forEach {
                val description = MediaDescriptionCompat.Builder().setMediaId(it.uid)
                        .setTitle(it.name)
                        .setIconUri(AlbumArtContentProvider.mapUri(it.cover, this))
                        .build()
                mediaItems.add(MediaItem(description, MediaItem.FLAG_PLAYABLE))
            }
            result.sendResult(mediaItems)
        }
    }

    fun needRefreshStationList() {
        stationList = AppAdministrator.instance.stationsManager.stationsForCar()
        // Re-downloads every logo, even ones already cached, and invalidates only the radio
        // folder.
        imageCacheWorker.cacheLogosForStations(stationList) { notifyChildrenChanged(TIME_RADIO_ROOT) }
    }

    open fun fetchStations() {

    }

    /**
     * Builds an android.resource URI of the form package/type/entry, so a client in another
     * process can load the drawable by name.
     */
    private fun getDrawableUri(context: Context, drawableID: Int): Uri {
        return Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.resources.getResourcePackageName(drawableID))
                .appendPath(context.resources.getResourceTypeName(drawableID))
                .appendPath(context.resources.getResourceEntryName(drawableID))
                .build()
    }
}

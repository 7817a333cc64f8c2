/*
 * Connects the app's player to a Cast receiver through a SubPlayerListener. prepareCast registers
 * a session listener with the shared CastContext. When a session starts or resumes, the listener
 * stores the CastSession, reports REMOTE playback location and attaches mediaClientCallback.
 * loadRemoteMedia clears the receiver queue, builds a MediaInfo from the current StreamPlayerItem
 * and starts playback once loading returns; seek, getPosition and getLength act on the same remote
 * client. When the receiver reports something playing, sessionRestored maps its contentId back to
 * a station or a podcast episode, so the local player can follow the remote one.
 */
package pl.pelnemex.shared.player

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.images.WebImage
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import org.json.JSONObject
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.repository.PodcastRepository
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.PodcastRealm

class CastPlayer (val listener: SubPlayerListener) {
    /**
     * Opens its own Realm with the podcast and episode schema when CastPlayer is constructed; only
     * findMediaWithId reads it, to rebuild episode items.
     */
    private val podcastRepository = PodcastRepository(
        Realm.open(
            RealmConfiguration.create(
                schema = setOf(PodcastRealm::class, EpisodeRealm::class)
            )
        )
    )

    /**
     * Set by onApplicationConnected and cleared only by closeCast; while it is null, remote
     * commands are skipped and getPosition/getLength return 0 and null.
     */
    var mCastSession: CastSession? = null
    private lateinit var mCastContext: CastContext
    private lateinit var mSessionManager: SessionManager
    /**
     * The item last passed to loadRemoteMedia; buildMediaInfo reads its title, logo, itemId,
     * content kind and parentId.
     */
    private var currentItem: StreamPlayerItem? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Registered on each connected session's client. PLAYING maps to PlayerState.PLAYING and
     * PAUSED maps to STOPPED, while other receiver states leave the listener's state unchanged.
     * While a non-empty contentId is playing, each status update re-runs sessionRestored so the
     * app re-identifies the remote item.
     */
    val mediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val contentId = mCastSession?.remoteMediaClient?.currentItem?.media?.contentId
            val playerState = mCastSession?.remoteMediaClient?.playerState
            if (playerState == MediaStatus.PLAYER_STATE_PLAYING) listener.updateState(
                PlayerState.PLAYING
            )
            else if (playerState == MediaStatus.PLAYER_STATE_PAUSED) listener.updateState(PlayerState.STOPPED)
            if (contentId?.isNotEmpty() == true &&
                playerState == MediaStatus.PLAYER_STATE_PLAYING
            ) {
                sessionRestored(mCastSession?.remoteMediaClient!!)
                Log.d("CAST", "Synced: contentId=$contentId, state=$playerState")
            }
        }
    }

    /**
     * Does nothing when Play services are unavailable, leaving mCastContext and mSessionManager
     * uninitialised. setupCastListener must run first because the listener is force-unwrapped when
     * it is registered.
     */
    fun prepareCast(context: Context) {
        if (isCastEnabled(context)) {
            setupCastListener()
            mCastContext = CastContext.getSharedInstance(context)!!
            mSessionManager = mCastContext.sessionManager
            mSessionManager.addSessionManagerListener(
                mSessionManagerListener!!,
                CastSession::class.java
            )
            // An already connected session found here is only logged; mCastSession stays null
            // until the listener reports a start or resume.
            val currentSession = mCastContext.sessionManager.currentCastSession
            if (currentSession?.isConnected == true) {
                val remoteClient = currentSession.remoteMediaClient
                if (remoteClient != null) {
                    val mediaInfo = remoteClient.mediaInfo
                    Log.d("Cast", "Wznowiono odtwarzanie: ${mediaInfo?.contentId}")
                }
            }
        }
    }

    /**
     * Returns silently unless a session and its client exist. The order is: stop and empty the
     * receiver queue, remember item so buildMediaInfo can read it, then load with autoplay off and
     * call play() from the result callback. position is passed unchanged as the load start time.
     */
    fun loadRemoteMedia(item: StreamPlayerItem, position: Long = 0, appName: String) {
        if (mCastSession == null) return
        // pauseCast also reports STOPPED to the listener before the new load begins.
        pauseCast()
        currentItem = item
        val remoteMediaClient = mCastSession!!.remoteMediaClient
        if (remoteMediaClient == null) return
        // One-shot callback that removes itself on the first status update, so its onMediaError
        // only reports errors arriving before that update.
        remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                remoteMediaClient.unregisterCallback(this)
            }

            override fun onMediaError(error: MediaError) {
                super.onMediaError(error)
                listener.updateState(PlayerState.STOPPED)
            }
        })

        val mediaInfo = try {
            // secondaryURL is preferred over sourceURL whenever it is set.
            buildMediaInfo(
                item.secondaryURL ?: item.sourceURL,
                appName
            )
        } catch (e: Error) {
            return
        }
        remoteMediaClient.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setCurrentTime(position)
                .setAutoplay(false)
                .build()
        )
            .setResultCallback(object :
                ResultCallback<RemoteMediaClient.MediaChannelResult> {
                // play() is called whatever the result status, including a failed load.
                override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
                    remoteMediaClient.play()
                }
            })
    }

    /**
     * Removes every queued item id after stopping, so the next load starts from an empty queue;
     * the listener is told STOPPED even when there is no session.
     */
    fun pauseCast() {
        mCastSession?.remoteMediaClient?.stop()
        val ids = mCastSession?.remoteMediaClient?.mediaQueue?.itemIds
        if (ids?.isNotEmpty() == true)
            mCastSession?.remoteMediaClient?.queueRemoveItems(ids, null)
        listener.updateState(PlayerState.STOPPED)
    }

    fun seek(position: Long) {
        val operatie = MediaSeekOptions.Builder()
        operatie.setPosition(position)
        mCastSession?.remoteMediaClient?.seek(operatie.build())
    }

    /**
     * The client's estimate between status updates; 0 when there is no session or client.
     */
    fun getPosition(): Long {
        return mCastSession?.remoteMediaClient?.approximateStreamPosition ?: 0L
    }

    /**
     * Null when there is no session or no media loaded.
     */
    fun getLength(): Long? {
        return mCastSession?.remoteMediaClient?.mediaInfo?.streamDuration
    }

    fun closeCast() {
        println("CastPlayer closeCast")
        // The listener is only non-null after prepareCast set it up, so mCastContext is read only
        // when it has been assigned.
        mSessionManagerListener?.let {
            mCastContext.sessionManager.removeSessionManagerListener(
                it,
                CastSession::class.java
            )
        }
        currentItem = null
        mCastSession = null
        mSessionManagerListener = null
    }

    /**
     * Without any session this reports LOCAL as well.
     */
    fun castSessionState() {
        if (mCastSession?.isConnected == true)
            updatePlaybackLocation(PlaybackLocation.REMOTE)
        else
            updatePlaybackLocation(PlaybackLocation.LOCAL)
    }

    fun isCastEnabled(context: Context): Boolean {
        // Any result other than SUCCESS counts as Cast being unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    private fun setupCastListener() {
        // Session start and resume both lead to onApplicationConnected; session end and start
        // failure lead to onApplicationDisconnected; the other callbacks only log.
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionEnded(session: CastSession, error: Int) {
                println("CastPlayer onSessionEnded")
                onApplicationDisconnected()
            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                println("CastPlayer onSessionResumed")
                onApplicationConnected(session)
            }

            override fun onSessionResumeFailed(
                session: CastSession,
                error: Int
            ) {
                println("CastPlayer onSessionResumeFailed")
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
                println("CastPlayer onSessionStarted")
                onApplicationConnected(session)
            }

            override fun onSessionStartFailed(
                session: CastSession,
                error: Int
            ) {
                println("CastPlayer onSessionStarting")
                onApplicationDisconnected()
            }

            override fun onSessionStarting(session: CastSession) {
                println("CastPlayer onSessionStarting")
            }

            override fun onSessionEnding(session: CastSession) {
                println("CastPlayer onSessionEnding")
            }

            override fun onSessionResuming(
                session: CastSession,
                sessionId: String
            ) {
                println("CastPlayer onSessionResuming")
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
                println("CastPlayer onSessionSuspended")
            }

            private fun onApplicationConnected(castSession: CastSession) {
                println("CastPlayer onApplicationConnected")
                mCastSession = castSession
                updatePlaybackLocation(PlaybackLocation.REMOTE)
                val model = mCastSession?.castDevice?.modelName ?: "unknown"
                EventSender.castSessionStart(model)
                // Unregistering first means repeated resumes don't attach mediaClientCallback
                // twice and deliver each status update twice.
                mCastSession!!.remoteMediaClient?.unregisterCallback(mediaClientCallback)
                mCastSession!!.remoteMediaClient?.registerCallback(mediaClientCallback)
                // Runs right away so a receiver that is already playing is identified without
                // waiting for the next status update.
                mCastSession!!.remoteMediaClient?.let { sessionRestored(it) }
            }

            private fun onApplicationDisconnected() {
                // mCastSession is not cleared here; only closeCast nulls it.
                updatePlaybackLocation(PlaybackLocation.LOCAL)
                listener.updateState(PlayerState.STOPPED)
            }
        }
    }

    /**
     * When the receiver is playing a non-empty contentId, the item is rebuilt by findMediaWithId
     * and handed to listener.sessionRestored, and nothing happens if no match is found. In every
     * other state the listener is asked to start its current stream on the receiver instead.
     */
    private fun sessionRestored(currentClient: RemoteMediaClient) {
        // get the items here and continue playback
        val playerState = currentClient.playerState
        val contentId = currentClient.currentItem?.media?.contentId
        // Reads the customData that buildMediaInfo attached. A missing key gives "", and it is
        // null only when there is no media or no customData.
        val parentId = currentClient.currentItem?.media?.customData?.optString("parentId", "")
        if (contentId?.isNotEmpty() == true && playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            println("CastPlayer sessionRestored contentid= $contentId")
            val item = findMediaWithId(contentId, parentId)
            item?.let { listener.sessionRestored(it) }
        } else {
            println("CastPlayer sessionRestored without contentid")
            listener.playCurrentStreamOnCastIfNeeded()
        }
    }

    private fun updatePlaybackLocation(location: PlaybackLocation) {
        listener.updatePlaybackLocation(location)
    }

    private fun buildMediaInfo(
        url: String,
        appName: String,
    ): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC)
        currentItem?.title?.let { movieMetadata.putString(MediaMetadata.KEY_TITLE, it) }
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, appName)
        movieMetadata.addImage(WebImage(Uri.parse(currentItem?.logo ?: "")))

        val correctGivenURL = getMimeType(url)
        // The content id is currentItem's itemId as text ("0" without an item). sessionRestored
        // later reads it back as contentId and looks it up as a station id or an episode id.
        return MediaInfo.Builder((currentItem?.itemId ?: 0).toString())
            .setContentUrl(url)
            .setStreamType(
                if (currentItem?.content == PlayerContent.PODCAST) MediaInfo.STREAM_TYPE_BUFFERED
                else MediaInfo.STREAM_TYPE_LIVE
            )
            .setContentType(correctGivenURL)
            .setMetadata(movieMetadata)
            .setCustomData(JSONObject(mapOf("parentId" to currentItem?.parentId)))
            .build()
    }

    /**
     * Guesses the type from the URL's extension, so ".../show.mp3" gives "mp3" and then
     * "audio/mpeg". A URL with no known extension yields null, and the content type is left unset.
     */
    private fun getMimeType(url: String): String? {
        var contentType: String? = null
        val fileExt = MimeTypeMap.getFileExtensionFromUrl(url)
        if (fileExt != null) {
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)
        }
        return contentType
    }

    /**
     * Tries the id as a station first. Only when no station matches and parentId is non-null is it
     * tried as an episode id, and then both the episode and the podcast must be found.
     */
    private fun findMediaWithId(id: String, parentId: String?): StreamPlayerItem? {
        val station =
            AppAdministrator.instance.stationsManager.getStation(id)
        if (station != null) {
            return StreamPlayerItemFactory().getItem(station)
        } else if (parentId != null) {
            val episode = podcastRepository.findEpisode(id)
            val podcast = podcastRepository.findPodcast(parentId)
            if (episode != null && podcast != null) {
                return StreamPlayerItemFactory().getItem(
                    episode,
                    podcast
                )
            }
        }
        return null
    }
}

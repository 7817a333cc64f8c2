/*
 * Sends app analytics to Firebase and to Gemius audience and stream measurement through one shared
 * singleton. initialize must run first: it stores the ids, gets the Firebase instance, sets Gemius
 * app info and builds the Gemius Player. Before that the player and firebaseAnalytics are null, so
 * calls through them do nothing. Player events are routed by content type: live streams use a
 * name-based program id and a seconds-since-epoch offset, and podcasts use the item id and the
 * item's own offset. A NEW_PROGRAM event registers program metadata, and later events go through
 * sendProgramEventData, with lastSentEvent and the saved screen fields dropping repeats.
 */
package pl.pelnemex.shared.analytics

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.util.Log

import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import com.gemius.sdk.stream.AdData
import com.gemius.sdk.stream.EventAdData
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.PlayerData
import com.gemius.sdk.stream.ProgramData
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

import java.util.Date

import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.helpers.repository.PodcastRepository
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.Podcast
import pl.pelnemex.shared.model.PodcastRealm
import pl.pelnemex.shared.player.PlayerContent
import pl.pelnemex.shared.player.StreamEventType
import pl.pelnemex.shared.player.StreamPlayerItem

class AnalyticsManager {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Last Gemius program event sent. The podcast and stream paths share it, so an event from one
     * path can suppress the next event from the other.
     */
    private var lastSentEvent: GemiusEventData? = null
    /**
     * A null or empty value stops sendScreen from sending any audience screens.
     */
    private var gemiusAudienceId: String? = null
    private var appName: String = ""
    /**
     * Last screen accepted by checkScreenIsSent. Together with savedScreenDetails it decides
     * whether the next sendScreen call is a repeat.
     */
    private var savedScreenName: String = ""
    private var savedScreenDetails: String? = null
    private var savedScreenEventType: BaseEvent.EventType = BaseEvent.EventType.FULL_PAGEVIEW
    private var player: Player? = null
    /**
     * Read only when initGemiusPlayer builds the Player, so changing it after initialize does not
     * affect the existing player.
     */
    var gemiusStreamId: String = ""
    /**
     * Copied into every ad and program payload at send time. The player's own initial data uses
     * "0x0" instead.
     */
    var playerResolution: String = "1x1"

    /**
     * gemiusStreamId must be assigned before initGemiusStream, because initGemiusPlayer reads it.
     * An empty audience id still configures the audience SDK, but sendScreen will not send
     * audience screens for it.
     */
    fun initialize(context: Context, appName: String, gemiusStreamId: String, gemiusAudienceId: String? = null) {
        this.gemiusStreamId = gemiusStreamId
        this.gemiusAudienceId = gemiusAudienceId
        this.appName = appName
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        initGemiusStream(context)
        if (gemiusAudienceId != null) {
            initGemiusAudience()
        }
    }

    private fun initGemiusAudience() {
        // These calls configure a process-wide singleton, so the settings apply to every audience
        // event in the app.
        AudienceConfig.getSingleton().setHitCollectorHost("https://idm.hit.gemius.pl")
        AudienceConfig.getSingleton().setScriptIdentifier(gemiusAudienceId)
    }

    private fun initGemiusStream(context: Context) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName
        // The app label shown to users, not the package name, is reported as the app id.
        val appId = context.applicationInfo.loadLabel(context.packageManager).toString()
        Config.setAppInfo(appId, versionName)
        Config.setLoggingEnabled(true)
        initGemiusPlayer(context)
        observeVolumeChanges()
    }

    private fun initGemiusPlayer(context: Context) {
        //player w gemius
        val playerData = PlayerData()
        // The volume is sampled once here, and each later event samples it again.
        playerData.volume = volume()
        playerData.setResolution("0x0")
        player = Player("Player_Grupa_ZPR_Media", "https://idm.hit.gemius.pl", gemiusStreamId, playerData)
        // player was assigned on the line above, so the !! cannot throw here.
        player!!.setContext(context)
    }

    fun setUserProperty(name: String, value: String) {
        Log.d("AnalyticsManager", "send UserProperty: $name value:$value ")
        // Uses Firebase.analytics directly rather than the firebaseAnalytics field set in
        // initialize.
        Firebase.analytics.setUserProperty(name, value)
    }

    /**
     * The repeat check runs first and records this screen as the latest. Firebase only receives
     * FULL_PAGEVIEW screens, while Gemius audience receives every event type.
     */
    fun sendScreen(name: String, details: String? = null, screenClass: String, eventType: BaseEvent.EventType = BaseEvent.EventType.FULL_PAGEVIEW) {
        if (checkScreenIsSent(name, details, eventType)) return
        Log.d("AnalyticsManager", "send screen: $name details: $details type: $eventType")
        if (enableFirebase) {
            if (eventType ==BaseEvent.EventType.FULL_PAGEVIEW) {
                EventSender.screenView(name,screenClass)
            }
        }
        if (enableGemius && !gemiusAudienceId.isNullOrEmpty())
            sendGemiusAudienceScreen(name, details, eventType)
    }

    /**
     * Returns true, meaning skip, when the name matches and the details match or are null, and in
     * that case nothing is saved. Example: after ("Home","a"), ("Home",null) is skipped and "a"
     * stays saved, so ("Home","a") is still skipped. ("Home","b") is sent and saves "b". The event
     * type is saved but never compared, so the same screen with another type is also skipped.
     */
    private fun checkScreenIsSent(name: String, details: String?, eventType: BaseEvent.EventType): Boolean {
        if (savedScreenName == name && (savedScreenDetails == details || details == null)) {
            return true
        }
        savedScreenName = name
        savedScreenDetails = details
        savedScreenEventType = eventType
        return false
    }

    private fun sendGemiusAudienceScreen(name: String, details: String? = null, eventType: BaseEvent.EventType) {
        val event =
            AudienceEvent(MyApplication.instance.applicationContext)
        event.setScriptIdentifier(gemiusAudienceId)
        event.eventType = eventType
        // Slashes are removed and details are appended after an underscore. Example: name
        // "news/list" with details "7" gives the screen value "newslist_7".
        val gemiusName = name.replace("/", "")
        event.addExtraParameter("screen", if (details == null) gemiusName else "${gemiusName}_$details")
        event.sendEvent()
    }


    /**
     * Constant switches read by sendScreen and sendEvent. Both are true, so the branches they
     * guard always run.
     */
    private val enableFirebase = true
    private val enableGemius = true

    fun sendEvent(name: String, parameters: Map<String, String>? = null) {
        Log.d("AnalyticsManager", "send firebase event: $name, params: $parameters")
        if (enableFirebase) {
            val bundle = Bundle()
            // Null parameters produce an empty bundle, and every value is stored as a string.
            parameters?.forEach { (key, value) -> bundle.putString(key, value) }
            // Before initialize the field is null, so the event is only logged locally.
            firebaseAnalytics?.logEvent(name, bundle)
        }
    }

    /**
     * Items whose content is neither STREAM nor PODCAST are ignored.
     */
    fun sendPlayerEvent(event: StreamEventType, item: StreamPlayerItem) {
        if (item.content == PlayerContent.STREAM)
            sendStreamEvent(event, item)
        else if (item.content == PlayerContent.PODCAST)
            sendPodcastEvent(event, item)
    }

    /**
     * NEW_PROGRAM registers the ad with the player. Every other event type goes to
     * sendAdEventData, and ad events never touch lastSentEvent, so they are not deduplicated.
     */
    fun sendAdEvent(ad: pl.pelnemex.shared.model.AdInfo, event: StreamEventType, offset: Int, program: String) {
        Log.d(
            "AnalyticsManager",
            "send ad event: ${event.name}, id: ${ad.id}, name: ${ad.name}, offset: $offset for program: $program"
        )
        if (event == StreamEventType.NEW_PROGRAM) {
            val adData = AdData()
            adData.name = ad.name
            // toInt truncates the duration, so 29.9 seconds becomes 29.
            adData.duration = ad.duration.toInt()
            adData.adType = AdData.AdType.SPOT
            adData.adFormat = 1
            adData.resolution = playerResolution
            adData.volume = volume()
            player?.newAd(ad.id, adData)
        } else {
            sendAdEventData(event, ad, offset, program)
        }
    }

    /**
     * Only PLAY, PAUSE, COMPLETE and CLOSE are forwarded for ads. Types such as STOP and SEEK are
     * dropped. Ads are marked as autoplay, while program events are not.
     */
    private fun sendAdEventData(event: StreamEventType, ad: pl.pelnemex.shared.model.AdInfo, offset: Int, program: String) {
        val adEventData = EventAdData()
        adEventData.isAutoPlay = true
        adEventData.resolution = playerResolution
        adEventData.volume = volume()
        adEventData.adDuration = ad.duration.toInt()
        when (event) {
            StreamEventType.PLAY -> {
                player?.adEvent(program, ad.id, offset, Player.EventType.PLAY, adEventData)
            }
            StreamEventType.PAUSE -> {
                player?.adEvent(program, ad.id, offset, Player.EventType.PAUSE, adEventData)
            }
            StreamEventType.COMPLETE -> {
                player?.adEvent(program, ad.id, offset, Player.EventType.COMPLETE, adEventData)
            }
            StreamEventType.CLOSE -> {
                player?.adEvent(program, ad.id, offset, Player.EventType.CLOSE, adEventData)
            }
            else -> {}
        }
    }

    private fun sendPodcastEvent(event: StreamEventType, episode: StreamPlayerItem) {
        val episodeID = episode.itemId
        val offset = episode.offset
        Log.d("AnalyticsManager", "send event: $event, episodeID: $episodeID, offset: $offset")
        if (event == StreamEventType.NEW_PROGRAM) {
            val parentID = episode.parentId
            var program: Podcast? = null
            // The podcast is looked up only to fill in the series title. A Realm is opened just
            // for this lookup on the calling thread, and the finally block closes it even if
            // findPodcast throws.
            if (parentID != null) {
                val realmConfig = RealmConfiguration
                    .create(setOf(PodcastRealm::class, EpisodeRealm::class))
                val realm: Realm = Realm.open(realmConfig)

                try {
                    val repository = PodcastRepository(realm)

                    program = repository.findPodcast(parentID)
                } finally {
                    realm.close()
                }
            }
            val programData = ProgramData()
            programData.name = episode.cropNameForGemius()
            programData.duration = episode.length
            programData.programType = ProgramData.ProgramType.AUDIO
            programData.transmissionType = 1
            programData.programGenre = 4
            programData.resolution = playerResolution
            program?.let { programData.series = it.title }
            programData.volume = volume()

            // The program is registered under itemId, which later podcast events pass as the
            // programId.
            player?.newProgram(episode.itemId, programData)
        } else {
            // PAUSE and STOP both map to the on-demand pause event, and a null parentName is sent
            // as "". These calls run before the repeat check, so a repeated PLAY still reaches
            // EventSender.
            if (event == StreamEventType.PLAY) {
                EventSender.playerOndemandPlay(episode.parentName?:"", episode.analyticName,episode.offset.toString(), "native")
            } else if (event == StreamEventType.PAUSE || event == StreamEventType.STOP) {
                EventSender.playerOndemandPause(episode.parentName?:"", episode.analyticName,episode.offset.toString(), "native")
            }
            // Only the event type is compared, not the episode. A PLAY right after any PLAY is
            // dropped, including one for another episode or from the stream path. Other types are
            // always sent and recorded.
            if (event == StreamEventType.PLAY && lastSentEvent?.event == StreamEventType.PLAY) return
            val eventData =
                GemiusEventData(event, episodeID, offset)
            lastSentEvent = eventData
            sendProgramEventData(eventData)
        }
    }


    private fun sendStreamEvent(event: StreamEventType, station: StreamPlayerItem) {
        // Despite the name, this is seconds since the epoch, used as the stream offset.
        val millis = (Date().time / 1000).toInt()
        val programId = station.escapedName()
        if (event==StreamEventType.NEW_PROGRAM) {
            val programData = ProgramData()
            programData.name = programId
            // A live stream has no fixed length, so -1 is set as the duration and the start time
            // is taken as now.
            programData.duration = -1
            programData.programType = ProgramData.ProgramType.AUDIO
            programData.transmissionType = 2
            programData.programGenre = 1
            programData.transmissionChannel = programId
            programData.transmissionStartTime = currentTimeString()
            programData.resolution = playerResolution
            programData.volume = volume()
            player?.newProgram(programId, programData)
            Log.d(
                "AnalyticsManager",
                "send event: $event, programId: $programId name: $programId, transmissionChannel: $programId offset: $millis"
            )
            // Registering a program neither sends a program event nor updates lastSentEvent.
            return
        } else if (event == StreamEventType.PLAY) {
            // This runs before the repeat check, so the stream start is reported even when the
            // Gemius PLAY is dropped.
            EventSender.playerStreamStart(programId, station.itemId, "native")
        }
        val eventData =
            GemiusEventData(event, programId, millis)
        if (!isEventSendedBefore(eventData)) {
            Log.d(
                "AnalyticsManager",
                "send event: $event station: $programId, offset: $millis"
            )
            sendProgramEventData(eventData)
        }
    }


    /**
     * The event is saved as the latest only when it differs from the last one, as judged by
     * GemiusEventData.isEqual.
     */
    private fun isEventSendedBefore(eventData: GemiusEventData): Boolean {
        if (eventData.isEqual(lastSentEvent)) {
            return true
        }
        lastSentEvent = eventData
        return false
    }

    private fun sendProgramEventData(eventData: GemiusEventData) {
        val programEventData = EventProgramData()
        programEventData.isAutoPlay = false
        programEventData.resolution = playerResolution
        programEventData.volume = volume()
        // PLAY, PAUSE, COMPLETE, CLOSE, STOP and SEEK are forwarded. Any other type is ignored
        // here, although the callers have already recorded it in lastSentEvent.
        when (eventData.event) {
            StreamEventType.PLAY -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.PLAY, programEventData)
            }
            StreamEventType.PAUSE -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.PAUSE, programEventData)
            }
            StreamEventType.COMPLETE -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.COMPLETE, programEventData)
            }
            StreamEventType.CLOSE -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.CLOSE, programEventData)
            }
            StreamEventType.STOP -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.STOP, programEventData)
            }
            StreamEventType.SEEK -> {
                player?.programEvent(eventData.programId, eventData.offset, Player.EventType.SEEK, programEventData)
            }
            else -> {}
        }
    }

    private fun currentTimeString(): String {
        // Seconds since the epoch as a decimal string, from the same clock as the stream offset.
        return (Date().time / 1000).toString()
    }

    /**
     * Returns 50 when there is no application context. Otherwise it returns the music stream
     * volume as a truncated percentage, with silence mapped to -1. Example: level 7 of 15 gives
     * 46.67, which becomes 46, and level 0 gives -1.
     */
    private fun volume(): Int {
        if (MyApplication.instance.applicationContext == null)
            return 50
        val audioManager = MyApplication.instance.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        val volumePercent = (currentVolume.toFloat() / maxVolume * 100).toInt() // 0-100
        return if (volumePercent == 0) -1 else volumePercent
    }

    private fun observeVolumeChanges() {
    }

    companion object {
        /**
         * All callers share this single instance, so the saved screen fields and lastSentEvent are
         * shared across the app.
         */
        val instance = AnalyticsManager()
    }
}

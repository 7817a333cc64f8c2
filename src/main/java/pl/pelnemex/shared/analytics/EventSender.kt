/*
 * Translates app actions into analytics calls on the shared AnalyticsManager.instance and keeps no
 * state of its own. User-property helpers call setUserProperty under a fixed key. Event helpers
 * call sendEvent with a fixed event name and a map whose keys are fixed and whose values are all
 * strings. Each helper normalizes its input before forwarding: nullable arguments become empty
 * strings, booleans become fixed words, enums become their value and dates become formatted text.
 */
package pl.pelnemex.shared.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Every helper lives in the companion object, so callers invoke it on the class name without
 * creating an instance.
 */
class EventSender {

    companion object {
        /**
         * User-property helpers go through setUserProperty rather than sendEvent and send one key
         * with one string value.
         */
        fun userPropertyUserType(userType: String) {
            AnalyticsManager.instance.setUserProperty("user_type", userType)
        }

        fun userPropertyCity(city: String) {
            AnalyticsManager.instance.setUserProperty("city", city)
        }

        /**
         * The flag is sent as the word granted or denied rather than as a Boolean, because
         * setUserProperty receives a string here.
         */
        fun userPropertyNotifiStatusGranted(granted: Boolean) {
            AnalyticsManager.instance.setUserProperty(
                "notifications_granted",
                if (granted) "granted" else "denied"
            )
        }

        fun userPropertyConsentLevel(status: String) {
            AnalyticsManager.instance.setUserProperty("consent_level", status)
        }

        fun userPropertyFirstOpenDate(date: Date) {
            // Only the calendar day is kept; the hours, minutes and seconds of the date are
            // dropped.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale("pl", "PL"))
            // With the device's default time zone the recorded day is the local day, so one
            // instant near midnight UTC can give different dates on devices in different zones.
            sdf.timeZone = TimeZone.getDefault()
            AnalyticsManager.instance.setUserProperty("first_open_date", sdf.format(date))
        }

        /**
         * Sent under the event name Glosowanie; positive becomes tak, otherwise nie, together with
         * the song title and the hit-list name.
         */
        fun voteSong(
            title: String,
            positive: Boolean,
            listName: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "Glosowanie", mapOf(
                    Pair("action_click", if (positive) "tak" else "nie"),
                    Pair("song_title", title),
                    Pair("hitlist_name", listName)
                )
            )
        }

        fun appLaunch(
            source: String?,
            campaign: String?,
            medium: String?,
        ) {
            // Null campaign fields are replaced by an empty string so the map holds only non-null
            // strings; a missing value and an explicitly empty one therefore arrive the same way.
            AnalyticsManager.instance.sendEvent(
                "app_launch", mapOf(
                    Pair("source", if(source != null) source else ""),
                    Pair("campaign", if(campaign != null) campaign else ""),
                    Pair("medium", if(medium != null) medium else ""),
                )
            )
        }

        fun screenView(screenName: String, screenClass: String) {
            AnalyticsManager.instance.sendEvent(
                "screen_view", mapOf(
                    Pair("screen_name", screenName),
                    Pair("screen_class", screenClass),
                )
            )
        }

        /**
         * isFatal is sent as the text true or false to match the string-only parameter map.
         */
        fun errorOccurred(errorType: String, errorDescription: String, isFatal: Boolean) {
            AnalyticsManager.instance.sendEvent(
                "error_occurred", mapOf(
                    Pair("error_type", errorType),
                    Pair("error_description", errorDescription),
                    Pair("is_fatal", if (isFatal) "true" else "false"),
                )
            )
        }

        fun playerStreamStart(
            streamName: String,
            stationId: String,
            playerType: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "player_stream_start", mapOf(
                    Pair("stream_name", streamName),
                    Pair("station_id", stationId),
                    Pair("player_type", playerType),
                )
            )
        }

        /**
         * playbackPositionSec already arrives as a string and is forwarded unchanged, so the
         * caller decides how the seconds are formatted.
         */
        fun playerOndemandPlay(
            podcastTitle: String,
            episodeTitle: String,
            playbackPositionSec: String,
            playerType: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "player_ondemand_play", mapOf(
                    Pair("podcast_title", podcastTitle),
                    Pair("episode_title", episodeTitle),
                    Pair("playback_position_sec", playbackPositionSec),
                    Pair("player_type", playerType),
                )
            )
        }

        /**
         * Uses exactly the same four parameter keys as playerOndemandPlay; only the event name
         * player_ondemand_pause tells the two apart.
         */
        fun playerOndemandPause(
            podcastTitle: String,
            episodeTitle: String,
            playbackPositionSec: String,
            playerType: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "player_ondemand_pause", mapOf(
                    Pair("podcast_title", podcastTitle),
                    Pair("episode_title", episodeTitle),
                    Pair("playback_position_sec", playbackPositionSec),
                    Pair("player_type", playerType),
                )
            )
        }

        /**
         * Direction and duration are free-form strings, and nothing here checks their values.
         */
        fun playerSeek(
            seekDirection: String,
            seekDurationSec: String,
            playerType: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "player_seek", mapOf(
                    Pair("seek_direction", seekDirection),
                    Pair("seek_duration_sec", seekDurationSec),
                    Pair("player_type", playerType),
                )
            )
        }

        /**
         * Sends contentType.value rather than the enum name, so the recorded text depends on the
         * value each ContentType constant carries.
         */
        fun selectContent(
            contentType: ContentType,
            itemId: String,
            itemName: String,
            sourceScreen: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "select_content", mapOf(
                    Pair("content_type", contentType.value),
                    Pair("item_id", itemId),
                    Pair("item_name", itemName),
                    Pair("source_screen", sourceScreen),
                )
            )
        }

        fun search(
            searchTerm: String,
            searchLocation: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "search", mapOf(
                    Pair("search_term", searchTerm),
                    Pair("search_location", searchLocation),
                )
            )
        }

        fun selectCity(
            cityName: String,
            sourceScreen: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "select_city", mapOf(
                    Pair("city_name", cityName),
                    Pair("source_screen", sourceScreen),
                )
            )
        }

        fun settingsChange(
            settingType: String,
            settingValue: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "settings_change", mapOf(
                    Pair("setting_type", settingType),
                    Pair("setting_value", settingValue),
                )
            )
        }

        fun viewLegal(
            documentName: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "view_legal", mapOf(
                    Pair("document_name", documentName),
                )
            )
        }

        /**
         * As in selectContent, the enum is reduced to its value field before sending.
         */
        fun adImpression(
            adFormat: AdFormat,
            adSource: String,
            adUnitName: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "ad_impression", mapOf(
                    Pair("ad_format", adFormat.value),
                    Pair("ad_source", adSource),
                    Pair("ad_unit_name", adUnitName),
                )
            )
        }

        fun castSessionStart(
            castDeviceType: String?,
        ) {
            // A null device type is sent as an empty string, as in appLaunch.
            AnalyticsManager.instance.sendEvent(
                "cast_session_start", mapOf(
                    Pair("cast_device_type", if(castDeviceType != null) castDeviceType else ""),
                )
            )
        }

        fun share(
            contentType: ContentType,
            itemId: String,
            shareMethod: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "share", mapOf(
                    Pair("content_type", contentType.value),
                    Pair("item_id", itemId),
                    Pair("share_method", shareMethod),
                )
            )
        }

        /**
         * The event name foreground_notifi_error differs from the method name; the exception text
         * is passed through as given.
         */
        fun audioServiceForegroundNotifiError(
            exception: String,
        ) {
            AnalyticsManager.instance.sendEvent(
                "foreground_notifi_error", mapOf(
                    Pair("exception", exception),
                )
            )
        }
    }
}

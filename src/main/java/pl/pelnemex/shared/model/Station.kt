/*
 * Describes a stream station as Gson reads it from JSON, with snake_case keys mapped by
 * SerializedName. Identity rests on uid alone, since equals and hashCode ignore every other field,
 * and a station converts to a ComponentItem for display lists.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class Station(
    @SerializedName("analytics_name")
    val analyticsName: String,
    @SerializedName("dedicated_name")
    val dedicatedName: String?,
    @SerializedName("site_uid")
    val siteUid: String,
    @SerializedName("station_id")
    val stationId: Int,
    @SerializedName("stream_url")
    val streamUrl: String,
    @SerializedName("main_stream")
    val mainStream: Boolean,
    @SerializedName("messenger_app_id")
    val messengerAppId: String?,
    @SerializedName("messenger_website_id")
    val messengerWebsiteId: String?,
    @SerializedName("contact_phone")
    val contactPhone: String?,
    @SerializedName("stream_ic")
    val streamIc: String,
    @SerializedName("gamtag_app")
    val gamTag: String?,
    @SerializedName("player_configuration")
    val playerConfiguration: AdPlayerConfiguration?,
    @SerializedName("hex_color")
    val color: String?,
    @SerializedName("is_main")
    val isMain: Boolean?,
    @SerializedName("on_player")
    val onPlayer: Boolean?,
    @SerializedName("text_label")
    val textLabel: TextLabel?,
    val cover: String,
    val dedicated: Boolean,
    val name: String,
    val uid: String
) {
    /**
     * A playlist is a dedicated station that is not the main stream.
     */
    fun isPlaylist(): Boolean = dedicated && !mainStream

    fun toComponentItem(): ComponentItem {
        return ComponentItem(
            cover,
            dedicatedName ?: name,
            null,
            ComponentItemType.STREAM_PLAYLIST,
            uid
        )
    }

    /**
     * Kept consistent with equals, so hash-based sets and maps treat stations with the same uid as
     * one entry.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        return (other is Station && other.uid == uid)
    }
}

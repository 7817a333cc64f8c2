/*
 * Models one podcast episode decoded by Gson; @SerializedName maps the snake_case JSON keys onto
 * these camelCase properties.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

/**
 * Only analiticsName and gamTag are nullable, and both default to null.
 */
data class PodcastEpisode(
    val uid: String,
    val title: String,
    val duration: Int,
    @SerializedName("published_at")
    val publishedAt: String,
    @SerializedName("playback_url")
    val playbackUrl: String,
    @SerializedName("cover_url")
    val coverUrl: String,
    @SerializedName("analytics_name")
    val analiticsName: String? = null,
    @SerializedName("gam_tag")
    val gamTag: String? = null
)

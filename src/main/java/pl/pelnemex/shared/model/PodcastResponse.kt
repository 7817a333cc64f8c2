/*
 * Pairs a podcast with a list of episodes and a nullable last_id read from the JSON.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class PodcastResponse(
    val podcast: Podcast,
    val episodes: List<PodcastEpisode>,
    @SerializedName("last_id")
    val lastId: Int?
)

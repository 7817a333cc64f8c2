/*
 * One programme slot whose start and end hours stay strings from hour_start and hour_end, with
 * thumbnail_uri mapped to thumb.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class EpgProgram (
    val host: String,
    val name: String,
    @SerializedName("hour_end") val hourEnd: String,
    @SerializedName("hour_start") val hourStart: String,
    @SerializedName("thumbnail_uri") val thumb: String,
    )

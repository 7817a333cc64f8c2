/*
 * Position change of a song, mapped by Gson from lowercase JSON strings.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

enum class SongPositionStatus {
    @SerializedName("down") DOWN,
    @SerializedName("up") UP,
    @SerializedName("stable") STABLE,
    @SerializedName("new") NEW
}

/*
 * Holds one song as Gson reads it from JSON, plus derived dates parsed from the time strings by
 * toDate and one-line text built from the name and artists. voteType is the only mutable field.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName
import pl.pelnemex.shared.helpers.toDate
import java.util.Date

data class Song(
    @SerializedName("media_id")
    val mediaId: Int?,
    val uid: String,
    val name: String,
    val image: String?,
    val thumb: String?,
    val artists: List<String>,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("end_time")
    val endTime: String?,
    val mp3: String?,
    @SerializedName("position_status")
    val positionStatus: SongPositionStatus?,
    var voteType: VoteType = VoteType.NO_VOTE,
    @SerializedName("play_date")
    val playDate: String?
) {
    val startDate: Date?
        get() = startTime?.toDate()

    val endDate: Date?
        get() = endTime?.toDate()

    val shortDescription: String
        get() {
            var description = "$name, "
            artists.forEach {
                description += "$it & "
            }

            // With artists [A, B] the loop builds "Name, A & B & " and dropLast(2) removes the
            // last "& "; with no artists it removes ", ", leaving the name.
            return description.dropLast(2)
        }

    val artistsDescription: String
        get() {
            var description = ""
            artists.forEach {
                description += "$it & "
            }

            // With no artists the empty string stays empty.
            return description.dropLast(2)
        }
}

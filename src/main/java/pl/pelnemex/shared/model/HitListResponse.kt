/*
 * Gson-mapped hit list with identity fields and songs. If suggestion_songs is absent,
 * suggestionSongs is null.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class HitListResponse(val uid : String, val name : String, val version : Int,
                           val alias : String, val songs : List<Song>,
                           @SerializedName("suggestion_songs") val suggestionSongs: List<Song>?)

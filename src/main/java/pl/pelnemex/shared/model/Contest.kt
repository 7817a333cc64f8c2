/*
 * Contest parsed from JSON; the key note_link fills noteLink, and image and rules may be null.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class Contest(
    val id: String,
    val name: String,
    val publicationDate: String,
    @SerializedName("note_link") val noteLink: String,
    val image: String?,
    val rules: String?
)

/*
 * Pairs label text with its colour, read from the hex_color JSON key.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class TextLabel(
    val text: String,
    @SerializedName("hex_color")
    val color: String
)

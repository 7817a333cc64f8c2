/*
 * Holds a showcase url and photo URL decoded by Gson, and counts as one kind of ComponentData.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class ShowcaseData(
    val url: String,
    @SerializedName("photo_url")
    val photoUrl: String
) : ComponentData

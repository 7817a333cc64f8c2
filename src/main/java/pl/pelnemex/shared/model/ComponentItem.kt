/*
 * Item parsed from JSON, with the key cover_url mapped to cover; subtitle and type may be null.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class ComponentItem (
    @SerializedName("cover_url") val cover: String,
    val title: String,
    val subtitle: String?,
    val type: ComponentItemType?,
    val uid: String
)

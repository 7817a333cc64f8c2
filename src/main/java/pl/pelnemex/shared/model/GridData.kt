/*
 * Component payload that holds grid items and a title mapped from header_title.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class GridData(
    val elements: List<ComponentItem>,
    @SerializedName("header_title") val headerTitle: String
) : ComponentData

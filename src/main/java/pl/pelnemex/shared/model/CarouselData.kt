/*
 * Carousel payload holding its elements and a title read from the header_title key.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class CarouselData(
    val elements: List<ComponentItem>,
    @SerializedName("header_title") val headerTitle: String
) : ComponentData

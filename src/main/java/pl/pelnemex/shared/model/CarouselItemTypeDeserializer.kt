/*
 * Gson deserializer that maps a JSON string to a ComponentItemType, recognising two values.
 */
package pl.pelnemex.shared.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CarouselItemTypeDeserializer : JsonDeserializer<ComponentItemType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ComponentItemType {
        // A null element or any other string, for example "episode", yields UNKNOWN instead of an
        // error.
        return when (json?.asString) {
            "stream_playlist" -> ComponentItemType.STREAM_PLAYLIST
            "podcast_series" -> ComponentItemType.PODCAST_SERIES
            else -> ComponentItemType.UNKNOWN
        }
    }
}

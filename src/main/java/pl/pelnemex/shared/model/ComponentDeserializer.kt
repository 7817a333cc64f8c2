/*
 * Turns a JSON object into a Component for Gson: uid, name and type are read as strings, and the
 * type string picks which ComponentData class the nested data element is parsed into.
 */
package pl.pelnemex.shared.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ComponentDeserializer : JsonDeserializer<Component>{
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Component? {

        // If Gson passes no element or no context, the result is null and no Component is built.
        if( context == null || json == null) { return null }
        val jsonObject = json.asJsonObject

        val uid = jsonObject.get("uid").asString
        val name = jsonObject.get("name").asString
        val type = jsonObject.get("type").asString
        val data = jsonObject.get("data")

        // Type "grid" parses data as GridData, while an unlisted value such as "banner" goes to
        // UnknownData.
        val dataObject : ComponentData = when( type ){
            "showcase" -> context.deserialize(data, ShowcaseData::class.java)
            "grid" -> context.deserialize(data, GridData::class.java)
            "multistreaming" -> context.deserialize(data, MultistreamData::class.java)
            "carousel_playlist" -> context.deserialize(data, CarouselData::class.java)

            // Any other component type is read as UnknownData
            else -> context.deserialize(data, UnknownData::class.java)
        }

        return Component(
            uid = uid,
            name = name,
            type = type,
            data = dataObject
        )
    }



}

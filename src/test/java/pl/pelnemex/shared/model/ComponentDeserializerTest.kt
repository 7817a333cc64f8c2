package pl.pelnemex.shared.model

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

/** A mobile page as FrontApi returns it, with a component type the app doesn't know. */
class ComponentDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(Component::class.java, ComponentDeserializer())
        .registerTypeAdapter(ComponentItemType::class.java, CarouselItemTypeDeserializer())
        .create()

    @Test
    fun anUnknownTypeIsReadAsUnknownData() {
        val page = gson.fromJson(
            """{"uid":"page","title":"Radio","last_updated":"2024-01-01","components":[
              {"uid":"5","name":"e","type":"Showcase","data":{"info":"nowy typ"}}
            ]}""",
            PageResponse::class.java
        )
        // Matching is case-sensitive: any other type string is read as UnknownData.
        assertEquals("nowy typ", (page.components.single().data as UnknownData).info)
    }
}

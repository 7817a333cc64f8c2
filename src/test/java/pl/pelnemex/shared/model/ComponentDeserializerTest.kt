package pl.pelnemex.shared.model

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

/** A mobile page as FrontApi returns it: each component type gets its own data class. */
class ComponentDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(Component::class.java, ComponentDeserializer())
        .registerTypeAdapter(ComponentItemType::class.java, CarouselItemTypeDeserializer())
        .create()

    private val station = """{"analytics_name":"radio","site_uid":"s","station_id":7,"stream_url":"https://h/s.m3u8",
        "main_stream":true,"stream_ic":"","cover":"","dedicated":false,"name":"Radio","uid":"st-1"}"""
    private val item = """{"cover_url":"c","title":"Pod","subtitle":null,"type":"podcast_series","uid":"p-1"}"""

    @Test
    fun eachComponentTypeGetsItsData() {
        val page = gson.fromJson(
            """{"uid":"page","title":"Radio","last_updated":"2024-01-01","components":[
              {"uid":"1","name":"a","type":"multistreaming","data":{"elements":[$station]}},
              {"uid":"2","name":"b","type":"carousel_playlist","data":{"elements":[$item],"header_title":"Karuzela"}},
              {"uid":"3","name":"c","type":"grid","data":{"elements":[$item],"header_title":"Siatka"}},
              {"uid":"4","name":"d","type":"showcase","data":{"url":"https://u","photo_url":"https://p"}},
              {"uid":"5","name":"e","type":"Showcase","data":{"info":"nowy typ"}}
            ]}""",
            PageResponse::class.java
        )
        val data = page.components.map { it.data }

        assertEquals(7, (data[0] as MultistreamData).elements.single().stationId)
        assertEquals("Karuzela", (data[1] as CarouselData).headerTitle)
        assertEquals(ComponentItemType.PODCAST_SERIES, (data[2] as GridData).elements.single().type)
        assertEquals("https://p", (data[3] as ShowcaseData).photoUrl)
        // Matching is case-sensitive: any other type string is read as UnknownData.
        assertEquals("nowy typ", (data[4] as UnknownData).info)
    }
}

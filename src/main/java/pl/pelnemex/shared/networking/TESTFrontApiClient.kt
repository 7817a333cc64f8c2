/*
 * Builds a TESTFrontApi instance the way FrontApiClient builds FrontApi, with the same component
 * deserializers, but against a fixed staging host.
 */
package pl.pelnemex.shared.networking

import com.google.gson.GsonBuilder
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.CarouselItemTypeDeserializer
import pl.pelnemex.shared.model.Component
import pl.pelnemex.shared.model.ComponentDeserializer
import pl.pelnemex.shared.model.ComponentItemType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TESTFrontApiClient {

    private val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()
                        // Adds only the user-agent and Basic auth headers. It sets no
                        // cache-control headers and no FORCE_NETWORK, unlike FrontApiClient.
                        val requestBuilder = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body())
                                .addHeader("User-Agent", LabelGenerator.userAgent(MyApplication.instance))
                                .addHeader("Authorization", Credentials.basic("demo", "API_PASSWORD_PLACEHOLDER"))
                        return chain.proceed(requestBuilder.build())
                    }
                })
                .build()

    private fun baseUrl(): String {
        // Fixed host with no system-property override, unlike FrontApiClient and LegacyApiClient.
        return "https://staging.front-api.media-group.example/"
    }

    /**
     * Built on first access. The OkHttp client above is created with the object, before this block
     * runs.
     */
    val INSTANCE: TESTFrontApi by lazy {
        val gson = GsonBuilder()
                .registerTypeAdapter(Component::class.java, ComponentDeserializer())
                .registerTypeAdapter(ComponentItemType::class.java, CarouselItemTypeDeserializer())
                .create()

        Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(TESTFrontApi::class.java)
    }
}

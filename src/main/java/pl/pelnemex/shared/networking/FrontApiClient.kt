/*
 * Builds the FrontApi instance that callers reach through INSTANCE. It uses an OkHttp client whose
 * interceptor stamps each request with no-cache, user-agent and Basic auth headers. A Gson
 * converter carries custom deserializers for the component types. Gson and Retrofit are created on
 * the first access to INSTANCE.
 */
package pl.pelnemex.shared.networking

import com.google.gson.GsonBuilder
import okhttp3.CacheControl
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

object FrontApiClient {

    private val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    // The user agent is computed on each request from MyApplication.instance, not
                    // once when this client is built.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()
                        // Copies the outgoing request with its method and body, then adds the
                        // extra headers on top; FORCE_NETWORK makes OkHttp skip any cached
                        // response.
                        val requestBuilder = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body())
                                .cacheControl(CacheControl.FORCE_NETWORK)
                                .addHeader("Cache-Control", "no-cache")
                                .addHeader("Pragma", "no-cache")
                                .addHeader("User-Agent", LabelGenerator.userAgent(MyApplication.instance))
                                .addHeader("Authorization", Credentials.basic("demo", "API_PASSWORD_PLACEHOLDER"))
                        return chain.proceed(requestBuilder.build())
                    }
                })
                .build()

    /**
     * Must end with "/" for Retrofit to resolve the relative endpoint paths.
     * The setting pelnemex.apiServer (a system property) points it at another server, such as
     * the stand-in on this machine.
     */
    private fun baseUrl(): String {
        // Read only once, when INSTANCE is first built, so setting the property later does not
        // change the existing client.
        return System.getProperty("pelnemex.apiServer") ?: "https://front-api.media-group.example/"
    }

    val INSTANCE: FrontApi by lazy {
        // Fields typed Component or ComponentItemType in any response are parsed by these
        // deserializers rather than by Gson's reflection.
        val gson = GsonBuilder()
                .registerTypeAdapter(Component::class.java, ComponentDeserializer())
                .registerTypeAdapter(ComponentItemType::class.java, CarouselItemTypeDeserializer())
                .create()

        Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(FrontApi::class.java)
    }
}

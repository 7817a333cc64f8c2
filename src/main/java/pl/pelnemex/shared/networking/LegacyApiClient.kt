package pl.pelnemex.shared.networking

import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import pl.pelnemex.shared.helpers.LabelGenerator
import pl.pelnemex.shared.helpers.MyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LegacyApiClient {

    private val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    // Adds only the User-Agent. Unlike FrontApiClient, it sends no Authorization
                    // and no no-cache directives.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val originalRequest = chain.request()
                        val requestBuilder = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body())
                                .addHeader("User-Agent", LabelGenerator.userAgent(MyApplication.instance))
                        return chain.proceed(requestBuilder.build())
                    }
                })
                .build()

    /**
     * The trailing slash lets the relative paths in LegacyApi resolve under this host.
     * The setting pelnemex.apiServer (a system property) points it at another server, such as
     * the stand-in on this machine.
     */
    private fun baseUrl(): String {
        return System.getProperty("pelnemex.apiServer") ?: "https://www.radio-station.example/"
    }

    /**
     * Plain Gson with no custom adapters, created lazily on first access.
     */
    val INSTANCE: LegacyApi by lazy {
        val gson = GsonBuilder()
                .create()

        Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
                .create(LegacyApi::class.java)
    }
}

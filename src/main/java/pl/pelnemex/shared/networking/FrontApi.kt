/*
 * Describes the front API as a Retrofit interface. Each method maps to a GET path under the
 * client's base URL: @Path values are put into the URL and @Query values are appended to it. Each
 * method returns a Call that does nothing until the caller executes or enqueues it. Two private
 * helpers supply default timestamps in epoch seconds: one is rounded down to a multiple of 15 for
 * now-playing, and the other is exact for play history.
 */
package pl.pelnemex.shared.networking

import pl.pelnemex.shared.model.CarStationsResponse
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.EpgProgram
import pl.pelnemex.shared.model.HitListResponse
import pl.pelnemex.shared.model.PageResponse
import pl.pelnemex.shared.model.PodcastResponse
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.model.UpdateInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FrontApi {

    @GET("mobile/v1/mobile_page/{id}/")
    fun getPage(@Path("id") pageId: String): Call<PageResponse>

    /**
     * A null lastId drops the last_id parameter from the URL, because Retrofit skips null query
     * values.
     */
    @GET("media/v1/podcast_series_mobile_app/{uid}/")
    fun getPodcastDetail(@Path("uid") pageId: String,
                         @Query("last_id") lastId: Int?,
                         @Query("site_uid") siteUid: String): Call<PodcastResponse>

    @GET("media/v1/podcast_series_by_site/{id}/")
    fun getPodcastsSeries(@Path("id") pageId: String): Call<List<ComponentItem>>

    @GET("radios/v1/radio_stations/{id}/")
    fun getStations(@Path("id") pageId: String): Call<List<Station>>

    @GET("radios/v1/selected_radio_stations/{uid}/")
    fun getCarStations(@Path("uid") pageId: String): Call<CarStationsResponse>

    @GET("mobile/v1/update_info/")
    fun getUpdateInfo(@Query("app_id") appId: String,
                      @Query("system") system: String = "android"): Call<UpdateInfo>

    /**
     * The default is evaluated on each Kotlin call, so calls within the same 15-second window send
     * the same timestamp and therefore the same URL.
     */
    @GET("music/v1/now_playing/{stationId}/")
    fun getNowPlaying(@Path("stationId") stationId: Int,
                      @Query("timestamp") timestamp: Long = roundedTimestamp()): Call<List<Song>>

    /**
     * Unlike getNowPlaying, this default is exact seconds, so calls made in different seconds
     * carry different timestamps.
     */
    @GET("music/v1/stations/{stationId}/was_played/{day}/")
    fun getWasPlayed(@Path("stationId") stationId: Int,
                     @Path("day") day: String,
                     @Query("hour") hour: Int,
                     @Query("timestamp") timestamp: Long = timestamp()): Call<List<Song>>

    @GET("music/v1/hits_list/compact/{alias}/")
    fun getHitList(@Path("alias") alias: String): Call<HitListResponse>

    @GET("radios/v1/current_program/{siteUid}/{stationUid}/")
    fun getCurrentProgram(@Path("siteUid") siteUid: String,
                          @Path("stationUid") stationUid: String): Call<EpgProgram>


    private fun timestamp(): Long {
        return System.currentTimeMillis() / 1000L
    }

    /**
     * Interval = 15
     */
    private fun roundedTimestamp(): Long {
        val seconds = System.currentTimeMillis() / 1000L
        val interval = 15L
        // Integer division floors first: at 1000 s, 1000 / 15 = 66, and 66 times 15 gives 990.
        return (interval * (seconds / interval))
    }
}

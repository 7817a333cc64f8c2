/*
 * Declares the legacy contest API. Both methods fetch one page of contests as a ContestResponse
 * for the station id placed in the path; the second reads from the app/ subpath.
 */
package pl.pelnemex.shared.networking

import pl.pelnemex.shared.model.ContestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LegacyApi {

    @GET("api/mobile/{stationId}/contests/")
    fun getContests(@Path("stationId") stationId: String,
                    @Query("page") page: Int): Call<ContestResponse>

    @GET("api/mobile/{stationId}/contests/app/")
    fun getContestsDedicated(@Path("stationId") stationId: String,
                             @Query("page") page: Int): Call<ContestResponse>
}

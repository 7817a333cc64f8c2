/*
 * Loads the podcast list for one page from the front API and exposes it as Compose state.
 * Construction starts the first request. A non-200 or bodyless response, or a transport failure,
 * registers this same fetch as a retry with RequestQueueManager, tagged as a server or network
 * error.
 */
package pl.pelnemex.shared.components.podcastSeries

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.networking.FrontApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastSeriesViewModel(val pageId: String) : ViewModel() {
    /**
     * Only this class replaces the list. It stays empty until a successful response arrives.
     */
    var podcasts: MutableState<List<ComponentItem>> = mutableStateOf(listOf())
        private set

    init {
        fetch()
    }

    fun fetch() {
        val call = FrontApiClient.INSTANCE.getPodcastsSeries(pageId)

        call.enqueue(object : Callback<List<ComponentItem>> {
            override fun onResponse(call: Call<List<ComponentItem>>, response: Response<List<ComponentItem>>) {
                val responseBody = response.body()
                // Both checks must pass, so a 200 with a null body, or a 404, is treated as a
                // Server error.
                if (responseBody != null && response.code() == 200) {
                    podcasts.value = responseBody
                } else {
                    fetchError(AppErrorType.Server)
                }
            }

            override fun onFailure(call: Call<List<ComponentItem>>, t: Throwable) {
                // Reached without an HTTP response, such as on a failed connection.
                fetchError(AppErrorType.Network)
            }
        })
    }

    private fun fetchError(type: AppErrorType) {
        // The retry calls fetch again, so a repeated failure queues another retry.
        RequestQueueManager.getInstance().addRetry(type) {
            fetch()
        }
    }
}

/*
 * Loads one page's component list when the view model is created, publishes it as Compose state,
 * and registers stations from its leading multistream components with the shared stations manager.
 * fetch enqueues an asynchronous request. An empty body or a non-200 code is reported as a server
 * error, and a transport failure as a network error. Either error hands the request queue manager
 * a retry that runs fetch again. Multistream view models are cached per station list, so repeated
 * lookups reuse the same instance.
 */
package pl.pelnemex.shared.components.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.components.multiStream.MultiStreamViewModel
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.CarouselData
import pl.pelnemex.shared.model.Component
import pl.pelnemex.shared.model.GridData
import pl.pelnemex.shared.model.MultistreamData
import pl.pelnemex.shared.model.PageResponse
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.networking.FrontApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageViewModel(val pageId: String): ViewModel() {

    /**
     * Only setValues replaces this list, and composables reading the state recompose when it does.
     */
    var components: MutableState<List<Component>> = mutableStateOf(listOf())
        private set
    private var multiStreamViewModel: MultiStreamViewModel? = null
    private val multiStreamViewModels = mutableMapOf<List<Station>, MultiStreamViewModel>()
    init {
        fetch()
    }

    fun setValues(page: PageResponse) {
        components.value = page.components
        findStationsInResponse(page)
    }
    /**
     * Each distinct list of items gets its own instance. Later calls with the same items return
     * the cached instance.
     */
    fun getMultiStreamVM(items: List<Station>): MultiStreamViewModel {
        // Map keys are compared with list equality, element by element and in order, so a new list
        // with equal elements hits the cache.
        multiStreamViewModel = multiStreamViewModels.getOrPut(items) { MultiStreamViewModel(items) }
        return multiStreamViewModel!!
    }

    private fun fetch() {
        FrontApiClient.INSTANCE.getPage(pageId).enqueue(object : Callback<PageResponse> {
            override fun onResponse(call: Call<PageResponse>, response: Response<PageResponse>) {
                val headerResponse = response.body()
                // Both checks must pass: a successful code other than 200, or a 200 with no body,
                // takes the server-error path.
                if (headerResponse != null && response.code() == 200) {
                    setValues(headerResponse)
                } else {
                    fetchError(AppErrorType.Server)
                }
            }

            override fun onFailure(call: Call<PageResponse>, t: Throwable) {
                fetchError(AppErrorType.Network)
            }
        })
    }

    private fun fetchError(type: AppErrorType) {
        // A retry re-runs the whole request, so a later success goes through setValues like the
        // first attempt.
        RequestQueueManager.getInstance().addRetry(type) {
            fetch()
        }
    }

    // Stations are collected only from components placed before the first carousel or grid.
    private fun findStationsInResponse(page: PageResponse) {
        for (component in page.components) {
            // Example: components [Multistream A, Carousel, Multistream B] add only A's elements,
            // because the loop stops at the carousel.
            when (val data = component.data) {
                is CarouselData -> break
                is GridData -> break
                is MultistreamData -> AppAdministrator.instance.stationsManager.addStations(data.elements)
                else -> {}
            }
        }
    }
}

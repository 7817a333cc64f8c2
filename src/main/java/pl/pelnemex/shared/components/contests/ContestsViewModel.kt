/*
 * Loads a station's contests from the legacy API page by page, along with a separate list of
 * dedicated contests, and exposes both as Compose state. Construction starts both requests at
 * once. Each successful page is added to a set, and the page number advances until the response
 * reports its last page. isNextPageAvailable also serves as an in-flight guard. Failures of the
 * main list queue a retry through RequestQueueManager, while dedicated-list failures only refresh
 * showInfo. dedicatedUrl signs a link with a timestamp rounded to five minutes and its HMAC.
 */
package pl.pelnemex.shared.components.contests

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.helpers.AppErrorType
import pl.pelnemex.shared.helpers.Encryption
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.Contest
import pl.pelnemex.shared.model.ContestResponse
import pl.pelnemex.shared.networking.LegacyApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContestsViewModel(private val stationId: String) : ViewModel() {

    /**
     * This is the next page to request. It advances only after a successful response that is not
     * the last page, so a failed request is retried with the same page.
     */
    private var page = 1
    private var isNextPageAvailable = true
    var showInfo by mutableStateOf(false)
        private set

    /**
     * Because this is a Set, a contest that is equal to one already held is not added twice.
     * Set.plus keeps insertion order, so contests stay in page order.
     */
    val contests = mutableStateOf<Set<Contest>>(emptySet())
    val contestsDedicated = mutableStateOf<List<Contest>>(emptyList())

    init {
        fetch()
        fetchDedicatedContests()
    }

    fun fetch() {
        if (!isNextPageAvailable) {
            return
        }

        // The flag is cleared before the request, so any further fetch call returns at once until
        // a response sets it again or a retry reopens it.
        isNextPageAvailable = false

        LegacyApiClient.INSTANCE.getContests(stationId, page).enqueue(object : Callback<ContestResponse> {
            override fun onResponse(
                call: Call<ContestResponse>,
                response: Response<ContestResponse>
            ) {
                // A missing body or any status other than 200 counts as a server error.
                if (response.body() != null && response.code() == 200) {
                    contestsFetched(response.body()!!)
                } else {
                    fetchError(AppErrorType.Server)
                }
            }

            override fun onFailure(call: Call<ContestResponse>, t: Throwable) {
                fetchError(AppErrorType.Network)
            }
        })
    }

    fun dedicatedUrl(link: String): String {
        // Round the timestamp down to a 5-minute window
        val currentTime = System.currentTimeMillis() / 1000
        val timeWindow = 5 * 60L
        // Example: a currentTime of 1000 s gives 1000 / 300 = 3, and 3 × 300 = 900. Every call
        // within the same 300-second window produces the same timestamp and HMAC.
        val timestamp = (currentTime / timeWindow) * timeWindow

        val hmac = Encryption.generateHmacHex(timestamp)

        // If the link already has a query string, the parameters are appended with &; otherwise a
        // ? starts the query.
        return if (link.contains("?")) {
            "$link&timestamp=$timestamp&hmac=$hmac"
        } else {
            "$link?timestamp=$timestamp&hmac=$hmac"
        }
    }

    /**
     * showInfo becomes true only when both lists are empty. It is recomputed after every result,
     * so whichever request finishes last decides it.
     */
    private fun showNoContestInfoIfNeeded() {
        showInfo = false
        if (contests.value.isEmpty() && contestsDedicated.value.isEmpty()) {
            showInfo = true
        }
    }

    private fun fetchDedicatedContests() {
        LegacyApiClient.INSTANCE.getContestsDedicated(stationId, page)
            .enqueue(object : Callback<ContestResponse> {
                override fun onResponse(
                    call: Call<ContestResponse>,
                    response: Response<ContestResponse>
                ) {
                    if (response.body() != null && response.code() == 200) {
                        contestsDedicatedFetched(response.body()!!)
                    } else {
                        showNoContestInfoIfNeeded()
                    }
                }

                override fun onFailure(call: Call<ContestResponse>, t: Throwable) {
                    showNoContestInfoIfNeeded()
                }
            })
    }

    private fun contestsDedicatedFetched(contestsResponse: ContestResponse) {
        contestsDedicated.value = contestsResponse.objects.items
        showNoContestInfoIfNeeded()
    }

    private fun fetchError(type: AppErrorType) {
        // The queued retry sets the guard back to true before calling fetch, because otherwise
        // fetch would return immediately.
        RequestQueueManager.getInstance().addRetry(type) {
            isNextPageAvailable = true
            fetch()
        }
    }

    private fun contestsFetched(contestsResponse: ContestResponse) {
        // Example: page 3 of 3 stops paging, while page 1 of 3 moves on to page 2.
        if (contestsResponse.objects.page == contestsResponse.objects.pages) {
            isNextPageAvailable = false
        } else {
            isNextPageAvailable = true
            page++
        }

        if (contestsResponse.objects.items.isNotEmpty()) {
            contests.value = contests.value + contestsResponse.objects.items
            showNoContestInfoIfNeeded()
        } else {
            showNoContestInfoIfNeeded()
        }
    }
}

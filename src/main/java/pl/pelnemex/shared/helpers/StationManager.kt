package pl.pelnemex.shared.helpers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import pl.pelnemex.shared.model.CarStationsResponse
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.networking.FrontApiClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StationManager(context: Context) {
    private val MY_SAVED_PREF = "TIME_SAVED_SHARED_PREF"
    private val SAVED_STATION = "TIME_SAVED_STATION"
    
    // SharedPreferences instance for saving app preferences
    private val sharedPref: SharedPreferences = context.getSharedPreferences(MY_SAVED_PREF, Context.MODE_PRIVATE)
    
    /**
     * A set, so adding a station equal to one already held keeps one entry; stations differing in
     * any field are both kept.
     */
    private val _stations = MutableStateFlow<Set<Station>>(emptySet())
    
    // StateFlow to expose stations as read-only to external components
    val stations: StateFlow<Set<Station>> get() = _stations

    private var carStations: List<Station> = emptyList()

    /**
     * Replay of 1 lets a collector that subscribes after a save still receive the latest event,
     * and the extra slot lets tryEmit succeed without suspending.
     */
    private val _savedStationUpdated = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    val savedStationUpdated: SharedFlow<Unit> = _savedStationUpdated

    // Fetches the list of stations for a specific car and triggers the callback when done
    fun fetchStationsForCar(uid: String, onResult: (List<Station>) -> Unit) {
        // Unlike fetchStations, this replaces carStations wholesale instead of merging.
        FrontApiClient.INSTANCE.getCarStations(uid).enqueue(object : Callback<CarStationsResponse> {
            override fun onResponse(call: Call<CarStationsResponse>, response: Response<CarStationsResponse>) {
                // Assign stations if response body is not null, else empty list
                carStations = response.body()?.stations ?: emptyList()
                Log.d("AAuto", carStations.toString())
                onResult(carStations)
            }

            // Failure leaves carStations unchanged and does not invoke onResult.
            override fun onFailure(call: Call<CarStationsResponse>, t: Throwable) {
            }
        })
    }

    // Returns the currently stored carStations list
    fun stationsForCar(): List<Station> = carStations

    // Fetches all stations from the API for the given identifier
    fun fetchStations(uid: String) {
        FrontApiClient.INSTANCE.getStations(uid).enqueue(object : Callback<List<Station>> {
            override fun onResponse(call: Call<List<Station>>, response: Response<List<Station>>) {
                // Only exactly 200 counts as success; other 2xx codes go to the retry path.
                if (response.body() != null && response.code() == 200) {
                    // Successfully fetched stations, store them
                    stationFetched(response.body()!!)
                } else {
                    // Fetch was not successful, call the generic fetchError handler
                    fetchError(AppErrorType.Server, uid) // Pass the uid for retry
                }
            }

            override fun onFailure(call: Call<List<Station>>, t: Throwable) {
                // Call failed, call the generic fetchError handler
                fetchError(AppErrorType.Network, uid) // Pass the uid for retry
            }
        })
    }

    // Handles fetch error by scheduling a retry
    private fun fetchError(type: AppErrorType, uid: String) {
        // Each retry re-runs the whole fetch, so a repeated failure schedules another retry.
        RequestQueueManager.getInstance().addRetry(type) {
            fetchStations(uid) // Retry the fetch operation with the appropriate uid
        }
    }

    // Adds fetched stations to the internal list
    private fun stationFetched(stations: List<Station>) {
        _stations.value = _stations.value + stations
    }

    // Returns the station marked as the main stream
    fun getMainStation() = _stations.value.firstOrNull { it.mainStream }

    // Saves the chosen station's uid in shared preferences and notifies listeners
    fun saveDefaultStation(stationUid: String) {
        val editor = sharedPref.edit()
        editor.putString(SAVED_STATION, stationUid)  // Save the chosen station
        // commit writes synchronously, so listeners reacting to the emit read the new uid.
        editor.commit()  // Apply changes
        _savedStationUpdated.tryEmit(Unit) // Emit update event
    }

    // Retrieves the saved station or defaults to the main station if none saved
    fun getSavedStation(): Station? {
        val savedUid = sharedPref.getString(SAVED_STATION, null)
        // A saved uid found in neither list yields null rather than falling back to the main
        // station.
        return if (savedUid != null) getStation(savedUid) else getMainStation()
    }

    // Returns the next station in carStations list after the given uid, wrapping to first if at end
    fun getNextCarStation(currentUid: String): Station? {
        if (carStations.isEmpty()) return null
        val index = carStations.indexOfFirst { it.uid == currentUid }
        if (index == -1) return null
        // For [A, B, C], B gives C and C gives A.
        return if (index + 1 < carStations.size) {
            carStations[index + 1]
        } else {
            // Wrap around to the first station
            carStations.first()
        }
    }

    /**
     * Mirror of getNextCarStation: for [A, B, C], B gives A and A gives C; an unknown uid or empty
     * list gives null.
     */
    fun getPreviousCarStation(currentUid: String): Station? {
        if (carStations.isEmpty()) return null
        val index = carStations.indexOfFirst { it.uid == currentUid }
        if (index == -1) return null
        return if (index > 0) {
            carStations[index - 1]
        } else {
            // If at the first element, go to the last
            carStations.last()
        }
    }

    // Returns a sorted list of substations (non-dedicated and marked as onPlayer)
    fun getSubstations(): List<Station> =
        _stations.value.filter { !it.dedicated && it.onPlayer == true }.sortedBy { it.name }

    // Finds a station by uid from stations list or carStations list, null if none found
    fun getStation(uid: String) = stations.value.find { it.uid == uid } ?: carStations.find { it.uid == uid }

    // Adds new stations to the existing stations set
    fun addStations(list: List<Station>) {
        _stations.value = _stations.value + list
    }

    // Replaces main station in a list with the saved station but keeps the mainStream flag
    fun changeSavedStation(stations: List<Station>): List<Station> {
        // Without a main station the input list is returned as is; the input is never mutated.
        val mainStation = getMainStation()  // Get the main station
        if (mainStation != null) {
            // Find index of main station in the given list
            val index = stations.indexOfFirst { it.uid == mainStation.uid }
            if (index == -1) return stations

            // Replace with saved station, preserving the mainStream flag
            val savedStation = getSavedStation() ?: return stations
            val list = stations.toMutableList()
            // With main M at index 2 and saved S, index 2 becomes S carrying the flag from the
            // list entry at index 2.
            list[index] = savedStation.copy(mainStream = stations[index].mainStream)
            return list
        }
        return stations
    }

    // Replaces main station in a list of ComponentItem with saved station's corresponding component item
    fun changeSavedStationUids(components: List<ComponentItem>): List<ComponentItem> {
        val mainStation = getMainStation()  // Get the main station
        if (mainStation != null) {
            // Find index of main station component item in the list
            val index = components.indexOfFirst { it.uid == mainStation.uid }
            if (index == -1) return components

            // Replace with saved station's component item
            val savedStation = getSavedStation() ?: return components
            val list = components.toMutableList()
            // The converted item does not carry over any flag from the replaced item.
            list[index] = savedStation.toComponentItem()
            return list
        }
        return components
    }

    private fun error(reason: String) {
    }
}

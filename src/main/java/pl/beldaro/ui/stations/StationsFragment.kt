/*
 * Shows radio stations in a horizontal, snapping carousel, with the played, now and next list for
 * the centered station below it. Station data comes from the administrator's main model. When the
 * model is empty, fetchStations loads it and calls run again, and run rebuilds the adapter and
 * picks currentStation. When a scroll settles, the snapped item's tag indexes stations to choose
 * currentStation, which is handed to the player's now-playing service. playlistDidChange then
 * refreshes the played list and redraws the centered player view. Scroll callbacks, playlist
 * callbacks and administrator refreshes all mutate the same stations, currentStation,
 * currentPlayerView and playlist fields.
 */
package pl.beldaro.ui.stations

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gemius.sdk.audience.BaseEvent
import pl.beldaro.MainActivity
import pl.beldaro.R
import pl.beldaro.ui.MainMenuFragment
import pl.seldarel.shared.extensions.ViewHelper
import pl.seldarel.shared.extensions.runOnUiThread
import pl.seldarel.shared.helpers.AppAdministrator
import pl.seldarel.shared.helpers.AppAdministratorListener
import pl.seldarel.shared.helpers.MainModelManager
import pl.seldarel.shared.helpers.MainModelManagerListener
import pl.seldarel.shared.helpers.analitics.AnalyticsEventConst
import pl.seldarel.shared.helpers.analitics.AnalyticsManager
import pl.seldarel.shared.helpers.playlist.PlaylistLabels
import pl.seldarel.shared.helpers.playlist.StationPlaylistServiceListener
import pl.seldarel.shared.models.Playlist
import pl.seldarel.shared.models.ScreenName
import pl.seldarel.shared.models.Station
import pl.seldarel.shared.player.PlayerState
import pl.seldarel.shared.player.StreamPlayer
import pl.seldarel.shared.player.StreamPlayerItemFactory
import pl.seldarel.shared.recyclerView.CarouselLinearLayoutManager

class StationsFragment : MainMenuFragment(), StationPlaylistServiceListener, AppAdministratorListener {

    private var playlist: Playlist? = null
    private var stationsAdapter: StationsAdapter? = null
    private var playlistAdapter: PlayedAdapter? = null
    private lateinit var carousel: RecyclerView
    private var myView: View? = null

    /**
     * Adapter positions match this list, and item view tags are read as indexes into it, so it is
     * refilled in place rather than reordered.
     */
    private var stations: MutableList<Station> = mutableListOf()

    /**
     * The item view last found at the snap position; the scroll listener compares against it to
     * skip repeated selections of the same item.
     */
    private var currentPlayerView: View? = null

    private var currentStation: Station? = null

    /**
     * Mixed-type rows built by prepareSpecialPlaylist with the before, now and next labels.
     */
    private var playlistDataSource: List<Any>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.fragment_stations, container, false)
        AnalyticsManager.getInstance().sendEvent(AnalyticsEventConst.SCREEN_RADIO)
        myApplication.administrator.addListener(this)
        carousel = myView!!.findViewById<View>(R.id.carousel_view) as RecyclerView
        carousel.layoutManager = CarouselLinearLayoutManager(myView!!.context, RecyclerView.HORIZONTAL, false)
        // The played list gets an empty adapter now, so it exists before any playlist data
        // arrives.
        setupPlaylistView()
        checkPlayer()
        // Without a bound player, setup waits: the fragment registers with MainActivity, and
        // playerBinded later calls run and starts observing player state.
        if (player != null)
            run()
        else
            (activity as MainActivity).setFragmentListener(this)

        carousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Selection only happens once scrolling stops. A fresh, unattached PagerSnapHelper
                // is used just to locate the child nearest the center.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapHelper = PagerSnapHelper()
                    val snapView = snapHelper.findSnapView(carousel.layoutManager)
                    // The same view means the station did not change, so no re-subscription or
                    // duplicate analytics event is sent.
                    if (snapView == currentPlayerView)
                        return
                    currentPlayerView = snapView
                    // The tag is cast to a position and used directly as an index into stations.
                    val viewTag = currentPlayerView?.tag as Int?
                    if (currentPlayerView != null) {
                        currentStation = stations[viewTag!!]
                        observePlaylist(currentStation!!)
                        AnalyticsManager.getInstance().sendEvent(AnalyticsEventConst.PLAYER_STREAM_SWIPE, currentStation!!.escapedName())
                        AnalyticsManager.getInstance().sendScreen(ScreenName.RADIO, currentStation!!.escapedName(), BaseEvent.EventType.PARTIAL_PAGEVIEW)
                    }
                }
            }
        })
        return myView!!
    }

    override fun onResume() {
        super.onResume()
        // Sends a full pageview on every resume; the name is null until a station has been chosen.
        AnalyticsManager.getInstance().sendScreen(ScreenName.RADIO, currentStation?.escapedName(), BaseEvent.EventType.FULL_PAGEVIEW)
        currentStation?.let {
            // Re-subscribes the current station with the now-playing service when the fragment
            // returns.
            player?.nowPlayingService?.observeStation(it)
        }
    }

    override fun playerBinded(player: StreamPlayer) {
        super.playerBinded(player)
        run()
        observePlayer()
    }

    /**
     * Consumes a one-shot station id left on AppAdministrator: scrolls to it, then clears it so
     * later runs do not scroll again.
     */
    private fun checkHandledStation() {
        AppAdministrator.getInstance().handledStationId?.let { handledStationId ->
            scroolToStation(handledStationId)
            AppAdministrator.getInstance().handledStationId = null
        }
    }

    private fun scroolToStation(stationId: Int) {
        val stationIndex = indexForStation(stationId)
        // An id that is not in the list leaves the carousel where it is.
        if (stationIndex < 0)
            return
        carousel.smoothScrollToPosition(stationIndex)
    }

    /**
     * Linear search returning the first matching position or -1; for ids [5, 9, 12], id 9 gives 1.
     */
    private fun indexForStation(stationId: Int): Int {
        var index = 0
        for (sc in stations) {
            if (sc.id == stationId)
                return index
            index++
        }
        return -1
    }

    internal fun run() {
        val mainModel = myApplication.administrator.mainModel
        // With no stations, loading starts and this call ends; mainModelReady calls run again once
        // the model is stored.
        if (mainModel?.stations == null || mainModel.stations.isEmpty()) {
            fetchStations()
            return
        }
        // Hides the error panel that a previous failed fetch may have shown.
        val layout: ConstraintLayout? = view?.findViewById(R.id.server_error)
        layout?.setVisibility(View.GONE)
        // The adapter gets this fragment's own list, so needRefreshStationList can clear and
        // refill it without touching the model's list.
        stations = ArrayList()
        stations.addAll(myApplication.administrator.mainModel?.stations!!)
        stationsAdapter = StationsAdapter(stations, this)
        carousel.adapter = stationsAdapter
        // Reports the item size as width x height, e.g. "800x450".
        AnalyticsManager.getInstance().setPlayerResolution("${stationsAdapter?.getItemWidth()}x${stationsAdapter?.getItemHeight()}")
        setupCarouselLayout()
        // A station chosen earlier survives a rerun; otherwise the first station is selected.
        if (currentStation == null)
            currentStation = stations.first()
        // Waits for the first layout so the snapped view exists when playlist callbacks look for
        // it; the listener removes itself, so it fires once.
        carousel.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                observePlaylist(currentStation!!)
                carousel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        player?.setContentPendingIntent(radioPendingItem())

        // Runs after the adapter is set, so the lookup uses the new station list.
        checkHandledStation()
    }

    /**
     * Each call builds a new manager. On success, the model is stored, a saved station (if any)
     * replaces the first entry, and run rebuilds the carousel.
     */
    private fun fetchStations() {
        val manager = MainModelManager()
        manager.listener = object : MainModelManagerListener {
            override fun mainModelReady() {
                AppAdministrator.getInstance().mainModel = manager.model
                val station = AppAdministrator.getInstance().savedStationManager.getSavedStation()
                if (station != null)
                    AppAdministrator.getInstance().mainModel?.replaceFirstStationWith(station)
                run()
            }

            override fun mainModelFailed() {
                showServerErrorInfo()
            }
        }
        manager.fetchMainModel(AppAdministrator.getInstance().appTarget.stationGroupId)
    }

    internal fun showServerErrorInfo() {
        // The refresh button is re-enabled whenever the panel is shown, and disabled after a tap
        // so only one fetch runs until the next failure.
        view?.findViewById<ConstraintLayout>(R.id.server_error)?.findViewById<Button>(R.id.server_error_refresh)?.isEnabled = true
        view?.findViewById<ConstraintLayout>(R.id.server_error)?.setVisibility(View.VISIBLE)
        view?.findViewById<ConstraintLayout>(R.id.server_error)?.findViewById<Button>(R.id.server_error_refresh)?.setOnClickListener {
            fetchStations()
            view?.findViewById<ConstraintLayout>(R.id.server_error)?.findViewById<Button>(R.id.server_error_refresh)?.isEnabled = false
        }
    }

    private fun setupCarouselLayout() {
        val params = carousel.layoutParams
        // Height comes from the adapter item. Padding centers an item: a screen of 1080 with items
        // of 800 gives 140 on each side, so the first and last items can also sit in the middle.
        params.height = stationsAdapter!!.getItemHeight()
        val linearSnapHelper = PagerSnapHelper()
        // This attached helper makes flings stop on a single item.
        linearSnapHelper.attachToRecyclerView(carousel)
        val screenWidth = ViewHelper.getScreenWidth()
        val margin = (screenWidth - stationsAdapter!!.getItemWidth()) / 2
        carousel.setPadding(margin, 0, margin, 0)
    }

    private fun setupPlaylistView() {
        val view = myView!!.findViewById<View>(R.id.radio_playlist) as RecyclerView
        val context = myView!!.context
        val data = mutableListOf<Any>()
        playlistAdapter = PlayedAdapter(context, data)

        view.adapter = playlistAdapter
    }

    private fun updatePlayedList() {
        // Stays null when there is no player or now-playing service, and then the adapter keeps
        // its old rows.
        playlistDataSource = player?.nowPlayingService?.observedPlaylistHelper?.prepareSpecialPlaylist(false,
            PlaylistLabels(myApplication.applicationContext.getString(R.string.playlist_before),myApplication.applicationContext.getString(R.string.playlist_now),myApplication.applicationContext.getString(R.string.playlist_next)))
        playlistDataSource?.let {
            playlistAdapter?.setDataSource(it)
            playlistAdapter?.notifyDataSetChanged()
        }
    }

    private fun observePlayer() {
        // Earlier observers are removed first, so binding again does not stack them. Each state
        // change redraws the centered view with the current song.
        player!!.state.removeObservers(this)
        player!!.state.observe(this,
            Observer { state ->
                if (currentPlayerView != null) {
                    if (playlist?.currentSong != null && currentStation != null)
                        stationsAdapter?.preparePlayerView(
                            currentPlayerView!!,
                            currentStation!!,
                            playlist!!.currentSong
                        )
                }
            })
    }

    private fun observePlaylist(station: Station) {
        // The listener is set again before each observe, so playlist updates for the station reach
        // playlistDidChange.
        player?.nowPlayingService?.setStationPlaylistListener(this)
        player?.nowPlayingService?.observeStation(station)
    }

    override fun playlistDidChange(playlist: Playlist?) {
        // UI work is posted to the UI thread. The snapped view is looked up again because it may
        // have changed since the last scroll.
        runOnUiThread {
            this.playlist = playlist
            updatePlayedList()
            val snapHelper = PagerSnapHelper()
            currentPlayerView = snapHelper.findSnapView(carousel.layoutManager)
            if (currentPlayerView != null) {
                if (playlist?.currentSong != null && currentStation != null)
                    stationsAdapter?.preparePlayerView(
                        currentPlayerView!!,
                        currentStation!!,
                        playlist.currentSong
                    )
            }
        }
    }

    override fun castRestored() {
        // Takes the station id from the player's item id, falling back to the first station when
        // there is no item.
        val stationId = player?.item?.itemId?.toInt() ?: stations.first().id
        val stationIndex = indexForStation(stationId)
        stationsAdapter?.notifyItemChanged(stationIndex)
        scroolToStation(stationId)
    }

    override fun needRefreshStationList() {
        val mainModel = myApplication.administrator.mainModel
        // An empty model is ignored while the carousel already has an adapter, so the shown list
        // is kept.
        if (mainModel?.stations == null || mainModel.stations.isEmpty()) {
            if (stationsAdapter != null) {
                return
            }
        }
        val newFirstStation = myApplication.administrator.mainModel?.stations?.firstOrNull()
        Log.d("StreamPlayer","needRefreshStationList, new station: ${newFirstStation?.name}");
        if (newFirstStation != null) {
            // Only the first station can be replaced. When the user is on position 0, it becomes
            // current, and if a different stream is playing, the new station starts.
            if (currentPlayerView?.tag == 0) {
                currentStation = newFirstStation
                if (player?.item?.itemId != currentStation!!.id.toString() && player?.state?.value == PlayerState.PLAYING) {
                    player?.playNewStream(StreamPlayerItemFactory().getItem(newFirstStation))
                }
            }
            stations.clear()
            stations.addAll(myApplication.administrator.mainModel?.stations!!)
            // Only position 0 is redrawn, because only the first entry is expected to differ.
            stationsAdapter?.notifyItemChanged(0)
        }
    }
}

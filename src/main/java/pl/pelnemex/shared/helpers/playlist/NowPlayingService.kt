/*
 * Polls the now-playing endpoint every 15 seconds for two stations at once, the one being played
 * and one being observed, each in its own coroutine loop on the main dispatcher. Each response
 * goes through the shared playlistHelper to build a Playlist. That Playlist replaces the stored
 * one and notifies its listener only when the current song's uid changes. observePlayingStation
 * and observeStation start or restart a loop that fetches at once, and destroy stops both loops
 * but leaves playlists and listeners set.
 */
package pl.pelnemex.shared.helpers.playlist

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pl.pelnemex.shared.model.Playlist
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.player.StreamPlayerItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NowPlayingService {

    var observingPlaylist: Playlist? = null
    var playingStationPlaylist: Playlist? = null

    var observingListener: PlaylistListener? = null
    var playingListener: CurrentSongListener? = null

    var playlistHelper: PlaylistHelper = PlaylistHelper()

    private var observingTimer: Job? = null
    private var playingTimer: Job? = null

    private var observingItem: StreamPlayerItem? = null
    private var playingItem: StreamPlayerItem? = null

    /**
     * Delay in milliseconds between fetches, counted from when each request is enqueued, not from
     * when its response arrives.
     */
    private var periodFetch = 15_000L

    companion object {
         /**
          * Shared instance; the constructor stays public, so other instances with their own loops
          * can exist.
          */
         val instance = NowPlayingService()
    }

    fun observePlayingStation(playingItem: StreamPlayerItem) {
        this.playingItem = playingItem
        firePlayingStation()
    }

    fun observeStation(item: StreamPlayerItem) {
        observingItem = item
        fireObservingStation()
    }

    fun destroy() {
        observingTimer?.cancel()
        observingTimer = null
        playingTimer?.cancel()
        playingTimer = null
    }

    fun updatePlayerWithCurrentSong() {
        // Falls back from the current song to the first past song, then to the next song; with no
        // playlist fetched yet the listener gets null.
        val song = playingStationPlaylist?.currentSong
                ?: playingStationPlaylist?.pastSongs?.get(0)
                ?: playingStationPlaylist?.nextSong
        callListeners(song)
    }

    private fun firePlayingStation() {
        // Cancelling first keeps a single loop per role, so calling observePlayingStation again
        // switches stations instead of adding a second poller.
        playingTimer?.cancel()
        playingTimer = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                fetchPlaylistForPlayingStation()
                delay(periodFetch)
            }
        }
    }

    private fun fireObservingStation() {
        observingTimer?.cancel()
        observingTimer = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                fetchObservedStation()
                delay(periodFetch)
            }
        }
    }

    private fun fetchObservedStation() {
        observingItem?.stationId?.let { stationId ->
            FrontApiClient.INSTANCE.getNowPlaying(stationId).enqueue(object : Callback<List<Song>> {
                override fun onResponse(call: Call<List<Song>>, response: Response<List<Song>>) {
                    response.body()?.let { newObservingStationPlaylist(it) }
                }

                // Failures are dropped; the loop's next tick simply requests again.
                override fun onFailure(call: Call<List<Song>>, t: Throwable) {
                }
            })
        }
    }

    private fun fetchPlaylistForPlayingStation() {
        playingItem?.stationId?.let { stationId ->
            FrontApiClient.INSTANCE.getNowPlaying(stationId).enqueue(object : Callback<List<Song>> {
                override fun onResponse(call: Call<List<Song>>, response: Response<List<Song>>) {
                    response.body()?.let { playlistFetched(it) }
                }

                override fun onFailure(call: Call<List<Song>>, t: Throwable) {
                }
            })
        }
    }

    private fun newObservingStationPlaylist(playlist: List<Song>) {
        val newPlaylist = playlistHelper.preparePlaylist(playlist)
        // A playlist with no current song is ignored and the stored one kept.
        val newCurrentSong = newPlaylist.currentSong ?: return
        // If the current uid is unchanged but the next song differs, nothing is stored or
        // reported.
        if (observingPlaylist?.currentSong?.uid != newCurrentSong.uid) {
            observingPlaylist = newPlaylist
            observingListener?.songsChanged(observingPlaylist?.currentSong, observingPlaylist?.nextSong)
        }
    }

    private fun playlistFetched(playlist: List<Song>) {
        val newPlaylist = playlistHelper.preparePlaylist(playlist)
        val newCurrentSong = newPlaylist.currentSong ?: return
        // The same uid rule as for the observed station, so the playing listener hears each song
        // once rather than every 15 seconds.
        if (playingStationPlaylist?.currentSong?.uid != newCurrentSong.uid) {
            playingStationPlaylist = newPlaylist
            callListeners(newCurrentSong)
        }
    }

    private fun callListeners(currentSong: Song?) {
        Log.d("NowPlayingService", "callListeners, current song: ${currentSong?.shortDescription}, id: ${currentSong?.uid}")
        playingListener?.currentSongChanged(currentSong)
    }

}

/*
 * Turns a raw now-playing list into a Playlist by removing duplicates, splitting songs by start
 * time, then picking current, next and past songs. Intermediate results live in fields reused
 * across calls.
 */
package pl.pelnemex.shared.helpers.playlist

import pl.pelnemex.shared.model.Playlist
import pl.pelnemex.shared.model.Song
import java.util.Date

class PlaylistHelper {
    private val subPastPlaylist: MutableList<Song> = mutableListOf()
    private val subNextPlaylist: MutableList<Song> = mutableListOf()

    private var currentSong: Song? = null
    private var nextSong: Song? = null
    private var pastSongs: MutableList<Song>? = null
    private var nextSongs: List<Song>? = null

    fun preparePlaylist(playlist: List<Song>): Playlist {
        val uids = mutableSetOf<String?>()
        val filtered = mutableListOf<Song>()
        // drop songs whose uid was already seen
        playlist.forEach {
            // Keeps the first song for each uid; songs with a null uid share one slot, so only the
            // first stays.
            if (uids.add(it?.uid)) {
                filtered.add(it)
            }
        }
        prepareSubPlaylist(filtered)
        findCurrentSong()
        findNextSongs()
        findPastSongs()
        return Playlist(currentSong, nextSong, nextSongs, pastSongs)
    }

    private fun prepareSubPlaylist(playlist: List<Song>) {
        subPastPlaylist.clear()
        subNextPlaylist.clear()
        playlist.forEach {
            val startDate = it?.startDate
            // Only a start time after now marks a song upcoming; a missing start date counts as
            // past.
            if (startDate != null && startDate.compareTo(Date()) > 0) {
                subNextPlaylist.add(it)
            } else {
                subPastPlaylist.add(it)
            }
        }
    }

    private fun findCurrentSong() {
        // The first past song in list order becomes current; if none has started, currentSong
        // keeps its value from the previous call.
        if (subPastPlaylist.isNotEmpty()) {
            currentSong = subPastPlaylist[0]
        }
    }

    private fun findNextSongs() {
        nextSong = null
        nextSongs = subNextPlaylist.toList()
        if (subNextPlaylist.isNotEmpty()) {
            // The last upcoming song becomes next, so future songs [D, E] give E.
            nextSong = subNextPlaylist.last()
        }
    }

    private fun findPastSongs() {
        pastSongs = subPastPlaylist.toMutableList()
        // For past songs [A, B, C] with A current, pastSongs becomes [B, C].
        currentSong?.let { pastSongs?.remove(it) }
    }

}

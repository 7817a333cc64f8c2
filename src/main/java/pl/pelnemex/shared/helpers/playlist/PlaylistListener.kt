/*
 * Callback for changes to the observed station's current and next song.
 */
package pl.pelnemex.shared.helpers.playlist

import pl.pelnemex.shared.model.Song

interface PlaylistListener {
    fun songsChanged(currentSong: Song?, nextSong: Song?)
}

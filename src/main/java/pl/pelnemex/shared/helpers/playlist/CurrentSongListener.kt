package pl.pelnemex.shared.helpers.playlist

import pl.pelnemex.shared.model.Song

/**
 * Single-method listener implemented by anything that must track song changes.
 */
interface CurrentSongListener {
    // Called when the current song changes to a new `song`
    fun currentSongChanged(song: Song?)
}

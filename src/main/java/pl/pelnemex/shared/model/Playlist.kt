/*
 * Mutable holder for current, next, upcoming and past songs and a station, all of which start as
 * null.
 */
package pl.pelnemex.shared.model

class Playlist(
    var currentSong: Song? = null,
    var nextSong: Song? = null,
    var nextSongs: List<Song>? = null,
    var pastSongs: List<Song>? = null,
    var station: Station? = null
)

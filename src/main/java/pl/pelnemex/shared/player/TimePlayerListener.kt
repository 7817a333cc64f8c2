package pl.pelnemex.shared.player

/**
 * The (external) interface for classes that are using the player. Call back from the player to the user interface.
 */
interface TimePlayerListener {

    /**
     * Called when ad info has been changed
     */
    fun adInfoUpdated(info: String)

    /**
     * Called when played string has been changed
     */
    fun playedInfoChanged()

    /**
     * Called when podcast has been finished
     */
    fun podcastFinished(episodeId: String, showId: String) {}
}

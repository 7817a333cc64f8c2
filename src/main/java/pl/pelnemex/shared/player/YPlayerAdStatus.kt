/*
 * Ad progress snapshot that Gson parses from the web player's JSON.
 */
package pl.pelnemex.shared.player

data class YPlayerAdStatus(
        val currentTime: Double,
        val duration: Double,
        val position: Int,
        val totalCount: Int
)

/*
 * Contract a playback backend implements to play or stop items and report through a listener;
 * seeking and ad-service wiring default to doing nothing, and position and length default to 0.
 */
package pl.pelnemex.shared.player

import pl.pelnemex.shared.player.ads.GamService

interface SubPlayerInterface {
    fun play(item: StreamPlayerItem, playPrerollAd: Boolean = true)
    fun pauseStop(force: Boolean = false)
    fun seekTo(position: Long) {}
    fun setGamService(service: GamService) {}
    fun onDestroy()
    val position: Long
        get() = 0
    val length: Long?
        get() = 0
    var listener: SubPlayerListener?
}

/*
 * Decides whether an ad may play before a stream. It uses the time and stream of the last ad, plus
 * a flag set by adStopped or newPlayerContent. Callers record each ad through adPlayedSuccessfully
 * or setCappingNow.
 */
package pl.pelnemex.shared.player.ads

import java.util.Date

internal class AdCappingManager {
    private var lastPlayedAdTime: Date? = null
    private var lastStreamPlayedWithAd: String? = null
    private var stoppedByUser: Boolean = false

    private val CAPPING_GLOBAL = 600
    private val CAPPING_STREAM = 1200

    fun setCappingNow(){
        lastPlayedAdTime = Date()
        lastStreamPlayedWithAd = ""
    }

    /**
     * Returns true if no ad was recorded yet. Example with an ad 700 s ago on stream A: stream B
     * passes the 600 s cap. Stream A is refused unless flagged; if flagged, the flag clears and
     * the 1200 s cap applies, so it is refused.
     */
    fun shouldPlayAdBeforeStream(contentId: String): Boolean {
        lastPlayedAdTime?.let {
            val diffInMilliseconds: Long = Date().time - it.time
            val diffInSeconds: Long = diffInMilliseconds / 1000
            val cappingTime: Int
            if(contentId == lastStreamPlayedWithAd) {
                cappingTime = if(stoppedByUser) {
                    stoppedByUser = false
                    CAPPING_STREAM
                } else return false
            } else cappingTime = CAPPING_GLOBAL
            if(diffInSeconds < cappingTime) return false
        }
        return true
    }

    fun adPlayedSuccessfully(stream: String){
        lastPlayedAdTime = Date()
        lastStreamPlayedWithAd = stream
    }
    fun adStopped(){
        stoppedByUser = true
    }
    fun newPlayerContent(){
        stoppedByUser = true
    }
}

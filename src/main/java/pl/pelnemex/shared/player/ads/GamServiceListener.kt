/*
 * Callbacks for per-ad events with playback offset, a progress label text, and the end of all ads.
 */
package pl.pelnemex.shared.player.ads

import pl.pelnemex.shared.model.AdInfo
import pl.pelnemex.shared.player.StreamEventType

interface GamServiceListener {
    fun adEvent(eventType: StreamEventType, ad: AdInfo, offset: Int)
    fun adUpdate(adInfo: String)
    fun allAdsFinished(success: Boolean)
}

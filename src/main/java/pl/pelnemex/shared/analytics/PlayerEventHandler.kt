/*
 * Acts as a PlayerEventListener that logs each stream event under the PlayerEventHandler tag and
 * forwards the state and item to AnalyticsManager.instance.sendPlayerEvent; error callbacks are
 * received and ignored.
 */
package pl.pelnemex.shared.analytics

import android.util.Log
import pl.pelnemex.shared.player.PlayerEventListener
import pl.pelnemex.shared.player.StreamEventType
import pl.pelnemex.shared.player.StreamPlayerItem

class PlayerEventHandler : PlayerEventListener {
    override fun newEvent(item: StreamPlayerItem, state: StreamEventType) {
        Log.d("PlayerEventHandler", "event: ${item.title} is ${state.name}")
        AnalyticsManager.instance.sendPlayerEvent(state, item)
    }

    override fun error(item: StreamPlayerItem, info: String) {}
}

/*
 * Bundles a stream event, a program id and an offset; isEqual compares event and programId only,
 * ignores offset and returns false for null.
 */
package pl.pelnemex.shared.analytics

import pl.pelnemex.shared.player.StreamEventType

class GemiusEventData(val event: StreamEventType, val programId: String, val offset: Int) {

    fun isEqual(eventData: GemiusEventData?): Boolean {
        if (eventData == null) {
            return false
        } else {
            return event == eventData.event && programId == eventData.programId
        }
    }
}

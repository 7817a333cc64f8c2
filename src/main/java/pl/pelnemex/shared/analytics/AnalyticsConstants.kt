/*
 * Keeps one shared analytics string constant in a companion object.
 */
package pl.pelnemex.shared.analytics

class AnalyticsConstants {
    companion object {
        val GAM_PREROLL_AUDIO = "reklama_pre_roll_audio"
    }
}

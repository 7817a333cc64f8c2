/*
 * Enum of ad format kinds, each with the string value it reports.
 */
package pl.pelnemex.shared.analytics

enum class AdFormat(val value: String) {
    PreRoll("pre_roll"),
    Interstitial("intersticial")
}

/*
 * Holds whether an interstitial ad is shown, plus an optional tag.
 */
package pl.pelnemex.shared.model

open class AdConfiguration(
  val showInterstitial: Boolean,
  val interstitialGamTag: String?
)

/*
 * Maps ad player settings read from JSON onto properties. The GAM preroll and midroll URLs and the
 * player midroll URL may be missing and default to null.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class AdPlayerConfiguration(
    @SerializedName("GAM_AppMidrollUrl") val gamAppMidrollUrl: String? = null,
    @SerializedName("GAM_AppPrerollUrl") val gamAppPrerollUrl: String? = null,
    @SerializedName("GEMIUS_AnalyticsName") val gemiusAnalyticsName: String,
    @SerializedName("PlayerAd_MidrollUrl") val playerAdMidrollUrl: String? = null,
    @SerializedName("PlayerAd_ApiTag") val playerAdApiTag: String,
    @SerializedName("PlayerAd_ApiUrl") val playerAdApiUrl: String,
    @SerializedName("PlayerAd_Source") val playerAdSource: String,
    @SerializedName("PlayerAd_Compatibility") val playerAdCompatibility: String
)

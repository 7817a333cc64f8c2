/*
 * Supplies one brand's corner radius sizes in dp through BrandStyle; every value here equals its
 * EskaStyle counterpart.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.dp

/**
 * The properties are var, so reassigning one changes it for every reader of this shared singleton.
 */
object EskaRockStyle : BrandStyle {
    override var globalRadiusXSmall = 4.dp
    override var globalRadiusSmall = 8.dp
    override var globalRadiusMedium = 12.dp
    override var globalRadiusLarge = 16.dp
    override var buttonRadiusXSmall = 24.dp
    override var buttonRadiusSmall = 32.dp
    override var buttonRadiusMedium = 40.dp
    override var buttonRadiusLarge = 48.dp
    override var inputRadius = 12.dp
    override var playerMiniBarRadius = 12.dp
    override var playerMiniCoverRadius = 8.dp
}

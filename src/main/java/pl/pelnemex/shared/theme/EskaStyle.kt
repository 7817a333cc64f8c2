/*
 * Holds another BrandStyle radius set in dp, running from 4 dp for global shapes up to 48 dp for
 * buttons.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.dp

object EskaStyle : BrandStyle {
    override var globalRadiusXSmall = 4.dp
    override var globalRadiusSmall  = 8.dp
    override var globalRadiusMedium = 12.dp
    override var globalRadiusLarge  = 16.dp
    /**
     * Button radii start at 24 dp and climb in 8 dp steps, twice the 4 dp step of the global radii
     * above.
     */
    override var buttonRadiusXSmall = 24.dp
    override var buttonRadiusSmall  = 32.dp
    override var buttonRadiusMedium = 40.dp
    override var buttonRadiusLarge  = 48.dp
    override var inputRadius        = 12.dp
    override var playerMiniBarRadius   = 12.dp
    override var playerMiniCoverRadius = 8.dp
}

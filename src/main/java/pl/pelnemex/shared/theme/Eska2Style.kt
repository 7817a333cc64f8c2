/*
 * Gives Eska2's corner radii as one shared mutable object, so assigning a field changes it for
 * every reader.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Eska2Style : BrandStyle {
    override var globalRadiusLarge: Dp = 16.dp
    override var globalRadiusMedium: Dp = 12.dp
    override var globalRadiusSmall: Dp = 8.dp
    override var globalRadiusXSmall: Dp = 4.dp

    /**
     * Button radii step down by 8 dp, from 48 to 24. That is twice the 4 dp step of the global
     * radii, which run from 16 to 4.
     */
    override var buttonRadiusLarge: Dp = 48.dp
    override var buttonRadiusMedium: Dp = 40.dp
    override var buttonRadiusSmall: Dp = 32.dp
    override var buttonRadiusXSmall: Dp = 24.dp

    override var inputRadius: Dp = 12.dp

    override var playerMiniBarRadius: Dp = 12.dp
    override var playerMiniCoverRadius: Dp = 8.dp
}

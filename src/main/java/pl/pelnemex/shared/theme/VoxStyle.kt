/*
 * Holds the Vox brand's corner radii as a singleton implementing BrandStyle, with properties that
 * can be reassigned at runtime.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Styles Vox.
 */
object VoxStyle : BrandStyle {
    override var globalRadiusXSmall: Dp = 4.dp
    override var globalRadiusSmall: Dp = 8.dp
    override var globalRadiusMedium: Dp = 12.dp
    override var globalRadiusLarge: Dp = 16.dp

    /**
     * Button radii step from 24 to 48 dp by 8 dp, well above the 4 to 16 dp global radii.
     */
    override var buttonRadiusXSmall: Dp = 24.dp
    override var buttonRadiusSmall: Dp = 32.dp
    override var buttonRadiusMedium: Dp = 40.dp
    override var buttonRadiusLarge: Dp = 48.dp

    override var inputRadius: Dp = 12.dp

    override var playerMiniBarRadius: Dp = 12.dp
    override var playerMiniCoverRadius: Dp = 8.dp
}

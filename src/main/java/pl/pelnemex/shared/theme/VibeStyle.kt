/*
 * Holds the Vibe brand's corner radii as a singleton implementing BrandStyle, with values equal to
 * VoxStyle's but in a separate object, so editing one brand leaves the other unchanged.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Styles Vibe (radius identiques à Vox).
 */
object VibeStyle : BrandStyle {
    /**
     * Every property is a var on a singleton, so an assignment anywhere changes it for all later
     * readers of VibeStyle.
     */
    override var globalRadiusXSmall: Dp = 4.dp
    override var globalRadiusSmall: Dp = 8.dp
    override var globalRadiusMedium: Dp = 12.dp
    override var globalRadiusLarge: Dp = 16.dp

    override var buttonRadiusXSmall: Dp = 24.dp
    override var buttonRadiusSmall: Dp = 32.dp
    override var buttonRadiusMedium: Dp = 40.dp
    override var buttonRadiusLarge: Dp = 48.dp

    override var inputRadius: Dp = 12.dp

    override var playerMiniBarRadius: Dp = 12.dp
    override var playerMiniCoverRadius: Dp = 8.dp
}

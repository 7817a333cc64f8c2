/*
 * Lists the corner radii each brand supplies; every member is a var, so an implementation can be
 * reassigned at runtime and all its readers see the new radius.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.unit.Dp

interface BrandStyle {
    var globalRadiusLarge: Dp
    var globalRadiusMedium: Dp
    var globalRadiusSmall: Dp
    var globalRadiusXSmall: Dp

    var inputRadius: Dp

    var buttonRadiusLarge: Dp
    var buttonRadiusMedium: Dp
    var buttonRadiusSmall: Dp
    var buttonRadiusXSmall: Dp

    var playerMiniBarRadius: Dp
    var playerMiniCoverRadius: Dp

}

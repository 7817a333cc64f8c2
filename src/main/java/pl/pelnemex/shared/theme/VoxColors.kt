/*
 * Defines the Vox palette as a singleton implementing BrandColor: a few private base colors are
 * declared once and reused across several public roles, while the remaining roles use literal ARGB
 * values.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette Vox.
 */
object VoxColors : BrandColor {
    /**
     * Roles that point at the same base color, such as ground and primaryWhite both using blanc,
     * change together when it is edited.
     */
    private val noir = Color(0xFF000000)
    private val blanc = Color(0xFFFFFFFF)
    private val degradeDepart = Color(0xFF006DFF)
    private val degradeFin = Color(0xFFFEFFFF)
    private val deg600 = Color(0xFF5D5D5D)
    private val deg50 = Color(0xFFF6F6F6)

    override val primaryWhite: Color = blanc
    override val brand: Color = degradeDepart

    override val buttonSecondary: Color = blanc
    override val buttonSecondaryOutline: Color = Color(0xFFB0B0B0)
    override val buttonText: Color = noir
    override val buttonTextInverse: Color = noir
    override val buttonCtaText: Color = degradeFin

    override val ground: Color = blanc

    override val textPrimary: Color = noir
    override val textSecondary: Color = deg600
    override val textTertiary: Color = Color(0xFF888888)
    override val inputLabel: Color = Color(0xFF6D6D6D)

    override val playerMiniSurface: Color = deg50
    override val playerMiniIcon: Color = Color(0xFF6D6D6D)
    /**
     * The only color here with an alpha byte below 0xFF, so this shadow is drawn translucent over
     * what lies beneath.
     */
    override val playerMiniShadow: Color = Color(0x26000000)

    override val playerMaxiSurface: Color = deg50
    override val playerMaxiSurfaceSubdued: Color = blanc

    override val globalSurface: Color = deg50
    override val globalSurfaceSubdued1: Color = blanc
    override val globalSurfaceSubdued3: Color = Color(0xFFD1D1D1)
}

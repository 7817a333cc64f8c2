/*
 * Supplies the light Eska palette that Constants.color returns: a white ground, black primary
 * text, and grey player and global surfaces.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.graphics.Color

object EskaColors : BrandColor {
    override val primaryWhite: Color = Color(0xFFFFFFFF)
    /**
     * brand is the only value that differs from Eska2Colors, so a change meant for both light
     * palettes must be made in each object.
     */
    override val brand = Color(0xFFFF7900)
    override val buttonSecondary = Color(0xFFFFFFFF)
    override val buttonSecondaryOutline: Color = Color(0xFFB0B0B0)
    override val buttonText = Color(0xFF000000)
    override val buttonTextInverse = Color(0xFF000000)
    override val buttonCtaText: Color = Color(0xFFFEFFFF)
    override val ground: Color = Color(0xFFFFFFFF)
    override val textPrimary: Color = Color(0xFF000000)
    override val textSecondary: Color = Color(0xFF5D5D5D)
    override val textTertiary: Color = Color(0xFF888888)
    override val playerMiniSurface: Color = Color(0xFFF6F6F6)
    override val playerMiniIcon: Color = Color(0xFF6D6D6D)
    /**
     * Alpha 0x26 in the top byte makes this shadow a faint black. Every other value in this
     * palette is opaque.
     */
    override val playerMiniShadow: Color = Color(0x26000000)
    override val playerMaxiSurface = Color(0xFFF6F6F6)
    override val playerMaxiSurfaceSubdued = Color(0xFFFFFFFF)
    override val globalSurface = Color(0xFFF6F6F6)
    override val globalSurfaceSubdued1 = Color(0xFFFFFFFF)
    override val globalSurfaceSubdued3 = Color(0xFFD1D1D1)
    override val inputLabel: Color = Color(0xFF6D6D6D)
}

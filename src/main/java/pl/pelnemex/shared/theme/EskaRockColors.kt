/*
 * Supplies the dark EskaRock palette: a near-black ground with white primary text and light grey
 * secondary text. The player and global surfaces keep the same light values that the other
 * palettes use.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.graphics.Color

object EskaRockColors : BrandColor {
    override val primaryWhite: Color = Color(0xFFFFFFFF)
    override val brand: Color = Color(0xFFED0F0F)
    /**
     * Color(Int) reads the top byte as alpha, and this literal sets no alpha bits, so the
     * secondary button fill is fully transparent.
     */
    override val buttonSecondary: Color = Color(0x000000)
    override val buttonSecondaryOutline: Color = Color(0xFF888888)
    override val buttonText: Color = Color(0xFF000000)
    /**
     * Unlike the light palettes, buttonTextInverse here is white rather than matching the black
     * buttonText.
     */
    override val buttonTextInverse: Color = Color(0xFFFFFFFF)
    override val buttonCtaText: Color = Color(0xFFFEFFFF)
    override val ground: Color = Color(0xFF1E1E1E)
    override val textPrimary: Color = Color(0xFFFFFFFF)
    override val textSecondary: Color = Color(0xFFD1D1D1)
    override val textTertiary: Color = Color(0xFF888888)
    override val inputLabel: Color = Color(0xFF6D6D6D)
    override val playerMiniSurface: Color = Color(0xFFF6F6F6)
    override val playerMiniIcon: Color = Color(0xFF6D6D6D)
    override val playerMiniShadow: Color = Color(0x26000000)
    override val playerMaxiSurface = Color(0xFFF6F6F6)
    override val playerMaxiSurfaceSubdued = Color(0xFFFFFFFF)
    override val globalSurface = Color(0xFFF6F6F6)
    override val globalSurfaceSubdued1 = Color(0xFFFFFFFF)
    override val globalSurfaceSubdued3 = Color(0xFFD1D1D1)
}

/*
 * Gives one brand's BrandColor palette as fixed Compose colors in ARGB hex, where the top byte is
 * alpha. A dark ground with white text sits beside light player and global surfaces.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.graphics.Color

object VibeColors : BrandColor {
    override val primaryWhite = Color.White
    override val brand = Color(0xFF16EEC3)

    override val buttonSecondary = Color.Transparent
    /**
     * Same grey as textTertiary.
     */
    override val buttonSecondaryOutline = Color(0XFF888888)
    override val buttonText = Color.Black
    override val buttonTextInverse = Color.White
    override val buttonCtaText = Color(0XFF730CBC)

    override val ground = Color(0XFF1E1E1E)
    override val textPrimary = Color.White
    override val textSecondary = Color(0XFFD1D1D1)
    override val textTertiary = Color(0XFF888888)
    override val inputLabel = Color(0XFF6D6D6D)

    override val playerMiniSurface    = Color(0xFFF6F6F6)
    override val playerMiniIcon       = Color(0xFF6D6D6D)
    /**
     * Alpha 0x26 is about 15 percent opacity over black.
     */
    override val playerMiniShadow     = Color(0x26000000)

    override val playerMaxiSurface          = Color(0xFFF6F6F6)
    override val playerMaxiSurfaceSubdued   = Color(0xFFFFFFFF)

    override val globalSurface              = Color(0xFFF6F6F6)
    override val globalSurfaceSubdued1      = Color(0xFFFFFFFF)
    /**
     * Same grey as textSecondary.
     */
    override val globalSurfaceSubdued3  = Color(0XFFD1D1D1)
}

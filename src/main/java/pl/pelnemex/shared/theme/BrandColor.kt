/*
 * Defines the colour slots that every brand palette must fill, so screens can read one BrandColor
 * and pick up whichever palette Constants.color selects.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.graphics.Color

interface BrandColor {
    val primaryWhite: Color
    val brand: Color
    val buttonSecondary: Color
    val buttonSecondaryOutline: Color
    val buttonText: Color
    val buttonTextInverse: Color
    val buttonCtaText: Color
    val ground: Color
    val textPrimary: Color
    val textSecondary: Color
    val textTertiary: Color
    val inputLabel: Color
    val playerMiniSurface: Color
    val playerMiniIcon: Color
    val playerMiniShadow: Color
    val playerMaxiSurface: Color
    val playerMaxiSurfaceSubdued: Color
    /**
     * The global surface offers subdued levels 1 and 3; the interface declares no level 2.
     */
    val globalSurface: Color
    val globalSurfaceSubdued1: Color
    val globalSurfaceSubdued3: Color
}

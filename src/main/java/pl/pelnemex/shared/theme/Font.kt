/*
 * Defines shared Compose TextStyle constants in a companion object, read as Font.headingSmall and
 * so on. Heading and plain label styles load the Poppins semi-bold resource, while text styles and
 * the R-suffixed labels load Poppins regular. Each style sets size and line height; only
 * headingXXSmall also sets an explicit weight.
 */
package pl.pelnemex.shared.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import pl.pelnemex.shared.R

class Font {
    companion object {
        /**
         * Heading line heights are 1.2 times the size: 14 sp gives 16.8 sp, and 24 sp gives 28.8
         * sp.
         */
        val headingXXSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontWeight = FontWeight.W600,
            fontSize = 14.sp,
            lineHeight = 16.8.sp,
        )

        /**
         * Unlike headingXXSmall, no fontWeight is set here, so the weight falls back to the
         * TextStyle default.
         */
        val headingXSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 16.sp,
            lineHeight = 19.2.sp,
        )

        val headingSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 20.sp,
            lineHeight = 24.sp,
        )

        val headingMedium = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 24.sp,
            lineHeight = 28.8.sp,
        )

        /**
         * Text line heights are 1.25 times the size: 12 sp gives 15 sp, 14 sp gives 17.5 sp, and
         * 16 sp gives 20 sp.
         */
        val textXSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            fontSize = 12.sp,
            lineHeight = 15.sp,
        )

        val textSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            fontSize = 14.sp,
            lineHeight = 17.5.sp,
        )

        val textMedium = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            fontSize = 16.sp,
            lineHeight = 20.sp,
        )

        /**
         * Label line heights follow no single ratio; this style and labelMedium set line height
         * equal to font size, so there is no extra leading.
         */
        val labelXXSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 10.sp,
            lineHeight = 10.sp,
        )

        val labelSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 14.sp,
            lineHeight = 17.sp,
        )

        val labelXSmall = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 12.sp,
            lineHeight = 14.sp,
        )

        /**
         * R variants pair label sizes with the regular font; this one matches textXSmall exactly,
         * while labelSmallR uses a 16 sp line height instead of 17.5 sp.
         */
        val labelXSmallR = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            fontSize = 12.sp,
            lineHeight = 15.sp,
        )

        val labelSmallR = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_regular)),
            fontSize = 14.sp,
            lineHeight = 16.sp,
        )

        val labelMedium = TextStyle(
            fontFamily = FontFamily(Font(R.font.poppins_semi_bold)),
            fontSize = 16.sp,
            lineHeight = 16.sp,
        )

    }
}

/*
 * Standalone extension helpers with no shared state: a Compose pixel-to-dp conversion, clock-style
 * duration text, timestamp parsing with a Polish locale, hex colour parsing, writing a bitmap to a
 * file and finding the hosting Activity.
 */
package pl.pelnemex.shared.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

@Composable
fun Int.toDp(): Dp {
    with(LocalDensity.current) {
        // Resolves to Density's Int.toDp, which reads the receiver as pixels, so this is not
        // recursion.
        return this@toDp.toDp()
    }
}

/**
 * Hours are not capped at 24; for example 3725 gives 1 h, 2 min, 5 s and "01:02:05", while 125
 * gives "02:05".
 */
fun Int.secondsToTime(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

fun String.toDate(): Date? {
    return try {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZ",
            Locale("pl", "PL")
        )
        sdf.parse(this)
    } catch (e: Exception) {
        null
    }
}
fun String.toPodcastDate(): String? {
    return try {
        val offsetDateTime = OffsetDateTime.parse(this)
        val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy •", Locale("pl", "PL"))
        offsetDateTime.format(formatter)
    } catch (e: Exception) {
        null
    }
}

/**
 * For "#FF8000" the prefix is dropped and 0xFF8000 splits into red 255, green 128, blue 0; null, a
 * wrong length or non-hex digits return null.
 */
fun Color.Companion.fromHex(hex: String?): Color? {
    if (hex == null) return null
    val cleanHex = hex.removePrefix("#")
    if (cleanHex.length != 6) return null
    return try {
        val colorInt = cleanHex.toInt(16)
        Color(
            red = (colorInt shr 16) and 0xFF,
            green = (colorInt shr 8) and 0xFF,
            blue = colorInt and 0xFF
        )
    } catch (e: NumberFormatException) {
        null
    }
}
fun File.writeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int) {
    // use closes the stream even if compress throws.
    FileOutputStream(this).use { out ->
        bitmap.compress(format, quality, out)
        out.flush()
    }
}
fun Context.findActivity(): Activity {
    var context = this
    // Unwraps baseContext until an Activity appears; reaching a non-wrapper throws.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("No Activity found in context chain")
}

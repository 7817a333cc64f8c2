package pl.pelnemex.shared.helpers

import android.content.pm.PackageManager
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the contest links. The key is not part of the code: it is read from the application's
 * meta-data KEY_SETTING (the app's manifest, filled from the build's settings).
 */
object Encryption {
    const val KEY_SETTING = "pl.pelnemex.shared.CONTEST_HMAC_KEY"

    private val key: String by lazy {
        val context = MyApplication.instance
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString(KEY_SETTING)!!
    }

    /** HMAC-SHA256 of the timestamp's decimal text, as lowercase hex. */
    fun generateHmacHex(timestamp: Long): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return mac.doFinal(timestamp.toString().toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}

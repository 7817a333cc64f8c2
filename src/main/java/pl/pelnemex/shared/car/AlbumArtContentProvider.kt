/*
 * Serves cached album art images from the app's cache directory through content URIs. mapUri turns
 * a URL into a URI whose path is the lowercase hex SHA-1 of the URL, under the authority of the
 * package name plus ".albumart". ImageCache writes its downloads under that same name, and
 * openFile maps the URI's last segment back to that file and opens it read-only. Query, insert,
 * update and delete do nothing.
 */
package pl.pelnemex.shared.car

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.security.MessageDigest

const val DOWNLOAD_TIMEOUT_SECONDS: Long = 30L

/**
 * Serves the cached album art files (written to cacheDir by ImageCache and NotificationHelper) to
 * Android Auto and the media session. mapUri names each picture after a hash of its URL.
 */
class AlbumArtContentProvider : ContentProvider() {

    companion object {
        fun mapUri(url: String?, context: Context): Uri {
            val name = MessageDigest.getInstance("SHA-1")
                .digest((url ?: "").toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority(context))
                .path(name)
                .build()
        }

        private fun authority(context: Context) = "${context.packageName}.albumart"
    }

    override fun onCreate(): Boolean = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        // Only the last path segment is used; a URI with no segments yields null rather than an
        // exception.
        val file = File(context.cacheDir, uri.lastPathSegment ?: return null)
        // Rejects any name that resolves outside cacheDir, for example through "..". The appended
        // separator keeps a sibling directory that only shares the prefix from passing.
        if (!file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator)) {
            throw FileNotFoundException(uri.toString())
        }
        if (!file.exists()) throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * Every URI reports PNG, whatever the cached file actually holds.
     */
    override fun getType(uri: Uri): String = "image/png"

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}

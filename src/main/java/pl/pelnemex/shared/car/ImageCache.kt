/*
 * Downloads station logos with Glide into cacheDir under the names from
 * AlbumArtContentProvider.mapUri, and checks whether every logo is already present.
 */
package pl.pelnemex.shared.car

import com.bumptech.glide.Glide
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.Station
import java.io.File

class ImageCache {

    // finish runs once every logo fetch has ended, successfully or not
    fun cacheLogosForStations(stations: List<Station>, finish: () -> Unit) {
        // With an empty list no fetch starts, so finish is never called.
        val completedCount = stations.size
        var donePerTry = 0

        for( station in stations) {
            fetchAndCache(station.cover) {
                // Successes and failures both count. For three stations, finish runs on the third
                // callback, whichever order they arrive in.
                donePerTry++
                if( donePerTry == completedCount ) {
                    finish()
                }
            }
        }
    }

    fun fetchAndCache(url: String, finish: () -> Unit) {
        val context = MyApplication.instance.applicationContext
        val uri = AlbumArtContentProvider.mapUri(url, context)

        // The file name is the 40-character hash, the same name areStationImagesCached and the
        // provider look for.
        val destinationFile = File(context.cacheDir, uri.lastPathSegment!!)
        Glide.with(context).asFile().load(url).into(object: FileTarget(destinationFile) {
            override fun onLoadSuccess(file: File) { finish() }
            override fun onLoadFailed() { finish() }
        })
    }

    fun areStationImagesCached(stations: List<Station>): Boolean {
        val context = MyApplication.instance.applicationContext
        stations.forEach { station ->
            val uri = AlbumArtContentProvider.mapUri(station.cover, context)
            // The path without its leading slash equals the lastPathSegment used when writing.
            val file = File(context.cacheDir, uri.path!!.removePrefix("/"))
            // Stops at the first missing logo.
            if (!file.exists()) {
                return false
            }
        }

        return true
    }
}

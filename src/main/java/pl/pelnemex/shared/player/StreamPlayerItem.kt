/*
 * Describes one playable stream or podcast: fixed source and ad data, plus mutable title, parent
 * and resume-position fields.
 */
package pl.pelnemex.shared.player

import pl.pelnemex.shared.model.AdPlayerConfiguration

class StreamPlayerItem (val sourceURL: String, var title: String, var subtitle: String?, val itemId: String, val content: PlayerContent,
                        val gamTag: String?, val analyticName: String, val secondaryURL: String?, val logo: String?, val thumbnail: String? = null, val midrollEngine: AdPlayerConfiguration?,
                        val stationId: Int?) {

    var parentName: String? = null
    var parentId: String? = null
    /**
     * Resume position in seconds, which playLocal uses for podcasts; it is set to length when a
     * podcast completes.
     */
    var offset: Int = 0
    var length: Int? = null


    fun escapedName(): String {
        // Spaces become underscores, and the result is then cut to 63 characters.
        return analyticName.replace(" ", "_").take(63)
    }

    fun cropNameForGemius(): String{
        return title.take(63)
    }

}

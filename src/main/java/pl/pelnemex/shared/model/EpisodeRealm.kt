/*
 * Stores one episode's metadata and media URLs as a Realm object; the defaults let Realm create
 * instances without constructor arguments.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class EpisodeRealm : RealmObject {
    /**
     * Realm keeps uid unique, so two episodes cannot both be stored under the same uid.
     */
    @PrimaryKey
    var uid: String = ""
    var title: String = ""
    var duration: Int = 0
    var publishedAt: String = ""
    var playbackUrl: String = ""
    var coverUrl: String = ""
    var analiticsName: String? = null
    var gamTag: String? = null
}

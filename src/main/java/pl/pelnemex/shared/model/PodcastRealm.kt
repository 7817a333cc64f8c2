/*
 * Realm-stored podcast record: identifying text plus an ordered list of episodes.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

@Suppress("ktlint:standard:property-naming")
open class PodcastRealm : RealmObject {
    /**
     * As the Realm primary key, no two stored podcasts can share a uid.
     */
    @PrimaryKey
    var uid: String = ""
    var title: String = ""
    var description: String = ""
    /**
     * Starts as an empty unmanaged list, which Realm takes over once the podcast is stored.
     */
    var episodes: RealmList<EpisodeRealm> = realmListOf()
}

/*
 * Callable that passes an existing RealmValue straight to RealmObjectHelper.setValueTransportByKey
 * for the referenced object. Before the call, the raw Long key is wrapped in PropertyKey. No type
 * check or conversion happens here.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted transport value directly to the property.
internal class EpisodeRealmSetValueTransport(
    private val obj: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}

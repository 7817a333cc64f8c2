/*
 * Callable that, when invoked, gets a dictionary handle for the given property key on the
 * referenced object, clears it, and then copies in the entries of the value held by the
 * constructor. The invoke argument is never read. The stored value is cast to RealmAny, so a null
 * or non-RealmAny value throws, and that happens only after the clear has run.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Replaces the stored dictionary of a RealmAny property with the entries of the new value.
internal class EpisodeRealmSetDictionaryValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val setPointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing before copying means no entries from the previous dictionary remain.
        RealmInterop.realm_dictionary_clear(setPointer)

        val setOperator = realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            setPointer,
            false,
            false
        )

        setOperator.putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}

/*
 * Callable that gets a list handle for the property key on the referenced object, empties it, and
 * inserts the elements of the stored value at index zero. It returns whatever insertAll returns.
 * The invoke argument is never read. If the stored value is not a RealmAny, the cast throws after
 * the list has already been cleared.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

// Replaces the stored list of a RealmAny property with the elements of the new value.
internal class EpisodeRealmSetListValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val setPointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(setPointer)

        val setOperator = realmAnyListOperator(
            obj.mediator,
            obj.owner,
            setPointer,
            false,
            false
        )
        // Index 0 is the only valid position, because the list was just cleared.
        return setOperator.insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache
        )
    }
}

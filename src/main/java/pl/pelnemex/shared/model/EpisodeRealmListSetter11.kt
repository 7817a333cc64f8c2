/*
 * Replaces a list property of a managed EpisodeRealm with the elements of a captured RealmAny
 * list. The constructor stores the object reference, column key, value, update policy and copy
 * cache, and invoke needs all of them. It fetches the native list for that key, empties it, then
 * inserts every element from index 0 through the library's RealmAny list operator.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class EpisodeRealmListSetter11 : Function1<RealmAny, Any?> {
  private val obj: RealmObjectReference<EpisodeRealm>

  private val key: Long

  private val value: Any?

  private val updatePolicy: UpdatePolicy

  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>

  constructor(
    obj: RealmObjectReference<EpisodeRealm>,
    key: Long,
    value: Any?,
    updatePolicy: UpdatePolicy,
    cache: MutableMap<BaseRealmObject, BaseRealmObject>
  ) {
    this.obj = obj
    this.key = key
    this.value = value
    this.updatePolicy = updatePolicy
    this.cache = cache
  }

  /**
   * The realmValue argument is not read; the elements come from the captured value, and the cast
   * throws if it is not a RealmAny.
   */
  override fun invoke(realmValue: RealmAny): Any {
    val pointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
    // Clearing first makes the insert at index 0 a full replacement rather than a prepend.
    RealmInterop.realm_list_clear(pointer)
    return realmAnyListOperator(obj.mediator, obj.owner, pointer, false, false)
        .insertAll(index = 0, elements = (value as RealmAny).asList(),
        updatePolicy = updatePolicy, cache = cache)
  }
}

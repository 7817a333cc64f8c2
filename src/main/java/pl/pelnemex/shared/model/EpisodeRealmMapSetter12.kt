/*
 * Replaces a dictionary property of a managed EpisodeRealm with the entries of a captured RealmAny
 * dictionary. The constructor keeps the object reference, column key, value, update policy and
 * cache. invoke fetches the native dictionary for the key, clears it, and puts every entry through
 * the library's RealmAny map operator, passing the policy and cache along.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class EpisodeRealmMapSetter12 : Function1<RealmAny, Unit> {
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
   * The incoming realmValue is unused; the entries come from the captured value, which must be a
   * RealmAny.
   */
  override fun invoke(realmValue: RealmAny) {
    val pointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
    // Clearing before putAll drops keys absent from the new dictionary instead of merging with
    // them.
    RealmInterop.realm_dictionary_clear(pointer)
    realmAnyMapOperator(obj.mediator, obj.owner, pointer, false, false)
        .putAll(from = (value as RealmAny).asDictionary(),
        updatePolicy = updatePolicy, cache = cache)
  }
}

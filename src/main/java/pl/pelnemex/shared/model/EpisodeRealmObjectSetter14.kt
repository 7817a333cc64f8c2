/*
 * Writes the object inside a RealmAny into an object-link property of a managed EpisodeRealm.
 * invoke checks that the target is valid. It then either keeps a managed value, which must have
 * the target's owner, or copies an unmanaged value into the live realm with the stored policy and
 * cache. Finally it writes the resulting reference as a native transport under the column key.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class EpisodeRealmObjectSetter14 : Function1<RealmAny, Unit> {
  private val obj: RealmObjectReference<EpisodeRealm>

  private val key: Long

  private val updatePolicy: UpdatePolicy

  private val cache: MutableMap<BaseRealmObject, BaseRealmObject>

  constructor(
    obj: RealmObjectReference<EpisodeRealm>,
    key: Long,
    updatePolicy: UpdatePolicy,
    cache: MutableMap<BaseRealmObject, BaseRealmObject>
  ) {
    this.obj = obj
    this.key = key
    this.updatePolicy = updatePolicy
    this.cache = cache
  }

  override fun invoke(realmValue: RealmAny) {
    // If the RealmAny holds no object, value stays null, no import happens, and a null reference
    // is written.
    var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    obj.checkValid()
    val mediator = obj.mediator
    val owner = obj.owner
    // Unmanaged objects are copied in; managed ones must belong to the same realm version
    if (value != null) {
      val valueReference = value.realmObjectReference
      if (valueReference != null) {
        // A managed object whose owner differs from the target's is rejected rather than linked.
        if (valueReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // After copying, value refers to the managed copy, and that copy is what gets linked.
        value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
      }
    }
    // The transport lives in this allocator's native memory, so the allocator is freed once the
    // write returns.
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    RealmObjectHelper.setValueTransportByKey(obj = obj,
        key = PropertyKey(key),
        transport = allocator.realmObjectTransport(value?.realmObjectReference))
    allocator.free()
  }
}

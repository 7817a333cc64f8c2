/*
 * Writes an already converted native RealmValue into one column of a managed EpisodeRealm by
 * property key. The constructor fixes the object and key, so invoke can be passed around as a
 * plain function.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class EpisodeRealmPrimitiveSetter1 : Function1<RealmValue, Unit> {
  private val obj: RealmObjectReference<EpisodeRealm>

  private val key: Long

  constructor(obj: RealmObjectReference<EpisodeRealm>, key: Long) {
    this.obj = obj
    this.key = key
  }

  override fun invoke(realmValue: RealmValue) {
    RealmObjectHelper.setValueTransportByKey(obj = obj,
        key = PropertyKey(key), transport = realmValue)
  }
}

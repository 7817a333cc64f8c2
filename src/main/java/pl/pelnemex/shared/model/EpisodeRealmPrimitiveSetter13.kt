/*
 * Holds a managed EpisodeRealm and a column key, and on invoke writes the given native RealmValue
 * straight into that column, with no conversion or validation of its own.
 */
package pl.pelnemex.shared.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class EpisodeRealmPrimitiveSetter13 : Function1<RealmValue, Unit> {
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

/*
 * Reads and writes uid on an EpisodeRealm exactly as the plain uid field reference does, but as a
 * separate object.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmUidPrimaryKeyProperty : MutablePropertyReference1Impl(EpisodeRealm::class.java,
    "uid", "getUid()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).uid
  }

  /**
   * Null or non-String values throw at the cast, so uid is always assigned a String.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).uid = value as String
  }
}

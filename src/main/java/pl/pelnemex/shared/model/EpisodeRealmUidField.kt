/*
 * Property reference giving untyped get and set access to the uid string of an EpisodeRealm.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmUidField : MutablePropertyReference1Impl(EpisodeRealm::class.java, "uid",
    "getUid()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).uid
  }

  /**
   * The non-null String cast makes null or other types throw before uid is assigned.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).uid = value as String
  }
}

/*
 * Property reference giving untyped get and set access to the nullable gamTag of an EpisodeRealm.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmGamTagField : MutablePropertyReference1Impl(EpisodeRealm::class.java, "gamTag",
    "getGamTag()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).gamTag
  }

  /**
   * Null clears gamTag, while a non-String value throws ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).gamTag = value as String?
  }
}

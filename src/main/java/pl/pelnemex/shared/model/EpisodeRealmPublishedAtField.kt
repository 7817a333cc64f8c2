/*
 * Property reference giving untyped get and set access to the publishedAt string of an
 * EpisodeRealm.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmPublishedAtField : MutablePropertyReference1Impl(EpisodeRealm::class.java,
    "publishedAt", "getPublishedAt()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).publishedAt
  }

  /**
   * The non-null String cast throws on null or other types, so publishedAt is never nulled here.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).publishedAt = value as String
  }
}

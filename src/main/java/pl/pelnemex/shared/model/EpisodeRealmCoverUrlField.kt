/*
 * Property reference that reads and writes coverUrl on an EpisodeRealm given as an untyped
 * receiver.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmCoverUrlField : MutablePropertyReference1Impl(EpisodeRealm::class.java,
    "coverUrl", "getCoverUrl()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).coverUrl
  }

  /**
   * The non-null String cast throws on null or any other type, so coverUrl is never assigned null
   * here.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).coverUrl = value as String
  }
}

/*
 * Property reference that reads and writes the playbackUrl of an EpisodeRealm passed as an untyped
 * receiver.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmPlaybackUrlField : MutablePropertyReference1Impl(EpisodeRealm::class.java,
    "playbackUrl", "getPlaybackUrl()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).playbackUrl
  }

  /**
   * Casting to non-null String means a null or non-String value throws before assignment.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).playbackUrl = value as String
  }
}

/*
 * Property reference giving untyped get and set access to the Int duration of an EpisodeRealm.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmDurationField : MutablePropertyReference1Impl(EpisodeRealm::class.java, "duration",
    "getDuration()I", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).duration
  }

  /**
   * Any Number is accepted and narrowed with toInt, so 90.7 is stored as 90; null throws.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).duration = (value as Number).toInt()
  }
}

package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmAnaliticsNameField : MutablePropertyReference1Impl(EpisodeRealm::class.java,
    "analiticsName", "getAnaliticsName()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).analiticsName
  }

  /**
   * The cast to String? rejects other types, so analiticsName is left unchanged; null clears it.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).analiticsName = value as String?
  }
}

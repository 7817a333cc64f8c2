/*
 * Property reference that reads and writes the title of an EpisodeRealm through an untyped
 * receiver.
 */
package pl.pelnemex.shared.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EpisodeRealmTitleField : MutablePropertyReference1Impl(EpisodeRealm::class.java, "title",
    "getTitle()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as EpisodeRealm).title
  }

  /**
   * A null or non-String value fails the non-null cast and leaves title unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as EpisodeRealm).title = value as String
  }
}

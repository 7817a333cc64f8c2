/*
 * Enum of content kinds, each carrying its label string.
 */
package pl.pelnemex.shared.analytics

enum class ContentType(val value: String) {
    Contest("Konkurs"),
    News("News"),
    Podcast("Podcast"),
    Radio("Radio"),
    Hook("Hook"),
    Showcase("Showcase")
}

/*
 * Two-valued tag separating stream content from podcast content.
 */
package pl.pelnemex.shared.player

enum class PlayerContent {
    STREAM,
    PODCAST
}

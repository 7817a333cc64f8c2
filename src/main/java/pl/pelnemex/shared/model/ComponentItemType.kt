/*
 * Values that a ComponentItem's type field can hold, including UNKNOWN.
 */
package pl.pelnemex.shared.model

enum class ComponentItemType {

    PODCAST_SERIES, STREAM_PLAYLIST, UNKNOWN

}

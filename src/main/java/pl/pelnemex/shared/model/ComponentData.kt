/*
 * Marker type for component payloads such as CarouselData, used as the type of Component.data.
 */
package pl.pelnemex.shared.model

interface ComponentData

/*
 * Describes one ad by its id, its name and a Double duration.
 */
package pl.pelnemex.shared.model

class AdInfo(
    val id: String,
    val name: String,
    val duration: Double
)

/*
 * Plain holder for one ad's id, name and duration in a double.
 */
package pl.pelnemex.shared.analytics

class AdInfo(
    val id: String,
    val name: String,
    val duration: Double
)

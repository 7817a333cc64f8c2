/*
 * Wraps the list of stations returned in a car stations response.
 */
package pl.pelnemex.shared.model

data class CarStationsResponse(
  val stations: List<Station>
)

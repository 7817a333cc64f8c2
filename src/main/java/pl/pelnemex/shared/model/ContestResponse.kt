/*
 * Wraps the contest page found under the JSON key objects.
 */
package pl.pelnemex.shared.model

data class ContestResponse(val objects: ContestApiObject)

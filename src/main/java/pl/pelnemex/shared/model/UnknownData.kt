/*
 * ComponentData holding only an optional info string, with no other fields.
 */
package pl.pelnemex.shared.model

data class UnknownData(
    val info: String?
): ComponentData

/*
 * Data class holding a licence's name, link and description.
 */
package pl.pelnemex.shared.model

data class Licence(val name : String, val link : String, val description : String)

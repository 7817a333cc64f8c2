/*
 * Describes a component by its uid, its name, a type string and its data payload.
 */
package pl.pelnemex.shared.model

import java.io.Serializable

data class Component(
  val uid: String,
  val name: String,
  val type: String,
  val data: ComponentData
) : Serializable

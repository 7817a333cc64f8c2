/*
 * Gson-mapped, Serializable page with its components. The last_updated value is kept as a raw
 * string.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PageResponse(
    val uid: String,
    val title: String,
    @SerializedName("last_updated") val lastUpdated: String,
    val components: List<Component>
) : Serializable

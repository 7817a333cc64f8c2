/*
 * One page of contests, with an optional page count, current page and next_page number.
 */
package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName

data class ContestApiObject(val items: List<Contest>, val pages: Int?, val page: Int?, @SerializedName("next_page") val nextPage: Int?)

package pl.pelnemex.shared.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Answer of mobile/v1/update_info: the texts of the update screen, the store link and the two
 * minimal versions. force is set by UpdatePresenter when the app is below the hard version.
 */
data class UpdateInfo(
    @SerializedName("update_title")
    val updateTitle: String,
    @SerializedName("update_description")
    val updateDescription: String,
    @SerializedName("store_url")
    val storeUrl: String,
    val hard: String,
    val soft: String,
    var force: Boolean = false
) : Serializable

/*
 * Glide target that copies the downloaded file over a fixed destination and reports success with
 * that destination. A copy error, an exception thrown by onLoadSuccess, and a Glide failure all
 * end in the no-argument onLoadFailed.
 */
package pl.pelnemex.shared.car

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

abstract class FileTarget(private val destination: File) : CustomTarget<File>() {

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        try {
            resource.copyTo(destination, overwrite = true)
            onLoadSuccess(destination)
        } catch (e: Exception) {
            onLoadFailed()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) = onLoadFailed()

    abstract fun onLoadSuccess(file: File)
    abstract fun onLoadFailed()
}

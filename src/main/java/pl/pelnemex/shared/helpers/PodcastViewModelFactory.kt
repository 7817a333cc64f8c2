/*
 * Builds PodcastViewModel instances bound to one uid, which the default ViewModel factory cannot
 * pass to the constructor.
 */
package pl.pelnemex.shared.helpers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pl.pelnemex.shared.components.podcast.PodcastViewModel

@Suppress("UNCHECKED_CAST")
class PodcastViewModelFactory(
    private val uid: String,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class other than PodcastViewModel or one of its supertypes ends in
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(PodcastViewModel::class.java)) {
            return PodcastViewModel(uid) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

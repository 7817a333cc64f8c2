package pl.pelnemex.shared.components.settings.licences

import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.model.Licence

/**
 * The open-source libraries the app is built with, for the licences screen.
 */
class LicencesViewModel : ViewModel() {
    /**
     * The list is fixed when the view model is built and is not loaded from anywhere. Each entry
     * holds a library name, a link to its licence text and the licence name.
     */
    val licences: List<Licence> = listOf(
        Licence("Jetpack Compose, AndroidX", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Kotlin, kotlinx.coroutines", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("ExoPlayer", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Retrofit", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("OkHttp", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Gson", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Coil", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Glide", "https://github.com/bumptech/glide/blob/master/LICENSE", "BSD, part MIT and Apache License 2.0"),
        Licence("Picasso", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0"),
        Licence("Realm Kotlin", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0")
    )
}

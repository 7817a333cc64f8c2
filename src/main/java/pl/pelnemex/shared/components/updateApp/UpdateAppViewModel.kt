/*
 * Holds the update prompt's title, description and force flag as Compose state taken from an
 * UpdateInfo. It passes the two user actions on to an optional listener and does nothing while
 * none is attached.
 */
package pl.pelnemex.shared.components.updateApp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import pl.pelnemex.shared.model.UpdateInfo

class UpdateAppViewModel(private val updateInfo: UpdateInfo) : ViewModel() {
    var listener: UpdateAppViewModelListener? = null

    var force: MutableState<Boolean> = mutableStateOf(false)
        private set

    var updateTitle: MutableState<String> = mutableStateOf("Dostępna aktualizacja!")
        private set
    var updateDescription: MutableState<String> = mutableStateOf("W najnowszej wersji aplikacji czeka na Ciebie szereg udoskonaleń, które sprawią, że korzystanie z niej będzie jeszcze przyjemniejsze.")
        private set

    /**
     * These values replace the defaults right away, so the view always shows the UpdateInfo texts.
     */
    init {
        updateTitle.value = updateInfo.updateTitle
        updateDescription.value = updateInfo.updateDescription
        force.value = updateInfo.force
    }

    fun updateApp() {
        listener?.updateApp(updateInfo.storeUrl)
    }

    fun skipUpdate() {
        listener?.skipUpdate()
    }
}

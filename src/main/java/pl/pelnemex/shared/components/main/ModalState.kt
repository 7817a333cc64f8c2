/*
 * Modal states: either no modal, or a web modal carrying a URL.
 */
package pl.pelnemex.shared.components.main

sealed class ModalState {
    object None : ModalState()
    data class Web(
        val url: String,
    ) : ModalState()
}

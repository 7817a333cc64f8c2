/*
 * Receives the update prompt's two outcomes: skip, or update through a store URL.
 */
package pl.pelnemex.shared.components.updateApp

interface UpdateAppViewModelListener {
    fun skipUpdate()
    fun updateApp(storeUrl: String)
}

/*
 * Builds MainViewModel for ViewModelProvider and passes the stored tabs, settings items and
 * context to its constructor unchanged.
 */
package pl.pelnemex.shared.components.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pl.pelnemex.shared.model.SettingsItem
import pl.pelnemex.shared.model.ui.CustomTabViewItem

class MainViewModelFactory(
    private val items: List<CustomTabViewItem>,
    private val settingsItems: List<SettingsItem>,
    private val context: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts MainViewModel or any of its supertypes, such as ViewModel
        // itself. Any other requested class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            return MainViewModel(items, settingsItems, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

/*
 * Persists three boolean flags in a single Preferences DataStore named "settings", exposed as a
 * Context extension. Each setter writes one key inside an edit transaction, and each getter reads
 * the current stored snapshot once, treating an absent key as false.
 */
package pl.pelnemex.shared.helpers

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The DataStore library does not allow two active stores on one file, so this delegate should stay
 * the only one for "settings".
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * Writes the given value as is, so passing false overwrites an earlier true rather than removing
 * the key.
 */
suspend fun setNotificationSet(context: Context, denied: Boolean) {
    context.dataStore.edit { preferences ->
        preferences[PrefsKeys.NOTIFI_DENIED] = denied
    }
}

suspend fun isNotificationSet(context: Context): Boolean {
    // first() takes only the current snapshot and stops collecting, so later changes are not
    // observed.
    return context.dataStore.data
        .map { preferences ->
            preferences[PrefsKeys.NOTIFI_DENIED] ?: false
        }.first()
}

/**
 * Only ever writes true; nothing here clears the flag afterwards.
 */
suspend fun setWelcomeAlreadyShowed(context: Context) {
    context.dataStore.edit { preferences ->
        preferences[PrefsKeys.WELCOME_SHOWED] = true
    }
}

suspend fun isWelcomeShowed(context: Context): Boolean {
    return context.dataStore.data
        .map { preferences ->
            preferences[PrefsKeys.WELCOME_SHOWED] ?: false
        }.first()
}

suspend fun setUmpAlreadyShowed(context: Context) {
    context.dataStore.edit { preferences ->
        preferences[PrefsKeys.UMP_SHOWED] = true
    }
}

suspend fun isUmpShowed(context: Context): Boolean {
    return context.dataStore.data
        .map { preferences ->
            preferences[PrefsKeys.UMP_SHOWED] ?: false
        }.first()
}

/*
 * Holds the boolean DataStore keys; changing a quoted name orphans values saved under the old one.
 */
package pl.pelnemex.shared.helpers

import androidx.datastore.preferences.core.booleanPreferencesKey

object PrefsKeys {
    val NOTIFI_DENIED = booleanPreferencesKey("notifi_set")
    val WELCOME_SHOWED = booleanPreferencesKey("welcome_showed")
    val UMP_SHOWED = booleanPreferencesKey("ump_showed")
}

/*
 * Describes one settings entry; an omitted id becomes a new random UUID, so such items never
 * compare equal.
 */
package pl.pelnemex.shared.model

import java.util.UUID

data class SettingsItem(
    val id: UUID = UUID.randomUUID(),
    val name: String,
    val icon: Int,
    val type: SettingsItemType,
    val url: String? = null
)

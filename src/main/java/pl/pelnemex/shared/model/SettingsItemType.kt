/*
 * Lists the five kinds of settings entry that a SettingsItem can hold in its type field.
 */
package pl.pelnemex.shared.model

enum class SettingsItemType {
    DefaultStation,
    WebView,
    Licences,
    AdAgreements,
    Footer
}

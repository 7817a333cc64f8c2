/*
 * Three-valued permission status that separates a request never made from a denied or granted one.
 */
package pl.pelnemex.shared.components.agreements

enum class PermissionState {
    NEVER_ASKED,
    DENIED,
    GRANTED
}

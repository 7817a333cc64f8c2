/*
 * Enumerates five named constants, with no fields or methods of their own.
 */
package pl.pelnemex.shared.helpers

enum class TimeApp {
    RadioEska,
    EskaRock,
    VoxFm,
    Eska2,
    VibeFm;
}

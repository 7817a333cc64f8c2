/*
 * Chooses the active palette once, when the companion object initialises, by switching on a
 * TimeApp value.
 */
package pl.pelnemex.shared.theme

import pl.pelnemex.shared.helpers.TimeApp

class Constants {
    companion object {

        /**
         * The subject is the constant TimeApp.RadioEska, so EskaColors is returned here and
         * EskaStyle below. There is no else branch, so every TimeApp case needs its own arm.
         */
        val color: BrandColor = when (TimeApp.RadioEska) {
            TimeApp.RadioEska -> EskaColors
            TimeApp.VoxFm -> VoxColors
            TimeApp.EskaRock -> EskaRockColors
            TimeApp.VibeFm -> VibeColors
            TimeApp.Eska2 -> Eska2Colors
        }

        val style: BrandStyle = when (TimeApp.RadioEska) {
            TimeApp.RadioEska -> EskaStyle
            TimeApp.VoxFm -> VoxStyle
            TimeApp.EskaRock -> EskaRockStyle
            TimeApp.VibeFm -> VibeStyle
            TimeApp.Eska2 -> Eska2Style
        }

    }
}

/*
 * Collects fixed screen-name strings in a companion object so analytics calls pass the same text
 * for a given screen; these strings are the values that get sent, so changing one changes the
 * reported data.
 */
package pl.pelnemex.shared.analytics

class ScreenName {

    companion object {
        val RADIO = "radio"
        val HIT_LIST = "lista_hitow"
        val CONTEST = "konkursy"
        val PODCAST = "podcasty"
        val PLAYER_MAXI = "player_maxi"
        val SETTINGS = "settings"
        val LICENCES = "licencje"
        val CITIES_LIST = "lista_miast"
        val AD_AGREEMENTS = "zgody_reklamowe"
        val WELCOME_AND_GET_STARTED = "welcome_and_get_started"
        val PUSH_AGRREEMENTS = "zgody_push"
        val PODCAST_EPISODE_LIST = "podcast_lista_odcinkow"
        val PODCAST_SERIE_DETAILS = "podcast_szczegoly_serii"
        val WHAT_WAS_PLAYED = "co_bylo_grane"
        val UPDATE = "aktualizacja"
    }
}

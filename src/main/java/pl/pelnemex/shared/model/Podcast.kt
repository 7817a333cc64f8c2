package pl.pelnemex.shared.model

data class Podcast(val uid : String, val description : String, val title : String) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore episodes.
     */
    var episodes : List<PodcastEpisode> = ArrayList()
}

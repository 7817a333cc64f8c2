/*
 * Builds a StreamPlayerItem from either a live station or a podcast episode with its podcast,
 * mapping each source's fields onto the item's positional constructor arguments and tagging the
 * content kind as STREAM or PODCAST.
 */
package pl.pelnemex.shared.player

import pl.pelnemex.shared.model.Podcast
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.model.Station

class StreamPlayerItemFactory {

    fun getItem(station: Station): StreamPlayerItem {
        // The station's dedicated name, when set, is used instead of its plain name.
        return StreamPlayerItem(
            station.streamUrl,
            station.dedicatedName ?: station.name,
            null,
            station.uid,
            PlayerContent.STREAM,
            station.gamTag,
            station.analyticsName,
            station.streamIc,
            station.cover,
            null,
            station.playerConfiguration,
            station.stationId
        )
    }

    fun getItem(episode: PodcastEpisode, podcast: Podcast): StreamPlayerItem {
        // An episode without an analytics name falls back to its uid, and its cover URL fills two
        // arguments.
        val item = StreamPlayerItem(
            episode.playbackUrl,
            episode.title,
            podcast.title,
            episode.uid,
            PlayerContent.PODCAST,
            episode.gamTag,
            episode.analiticsName ?: episode.uid,
            null,
            episode.coverUrl,
            episode.coverUrl,
            null,
            null
        )
        // Duration, parent id and parent name are set after construction because the constructor
        // call does not take them.
        item.length = episode.duration
        item.parentId = podcast.uid
        item.parentName = podcast.title
        return item
    }
}

/*
 * Podcast domain model with mappers to and from PodcastRealm and EpisodeRealm. Episodes are held
 * in a body property, outside the constructor, so the data class's equals, hashCode and copy
 * ignore them. Because of that, both podcast mappers move the episodes across explicitly.
 */
package pl.pelnemex.shared.model

data class Podcast(val uid : String, val description : String, val title : String) {

    /**
     * Starts empty. The realm-to-domain mapper replaces the whole list instead of adding to it.
     */
    var episodes : List<PodcastEpisode> = ArrayList()
}


fun Podcast.toRealm(): PodcastRealm {
    return PodcastRealm().apply {
        uid = this@toRealm.uid
        description = this@toRealm.description
        title = this@toRealm.title
        // Each episode is converted on its own. An empty episode list adds nothing to the realm
        // collection.
        episodes.addAll(this@toRealm.episodes.map { episode ->
            episode.toRealm()
        })
    }
}

fun PodcastEpisode.toRealm(): EpisodeRealm {
    return EpisodeRealm().apply {
        uid = this@toRealm.uid
        title = this@toRealm.title
        duration = this@toRealm.duration
        publishedAt = this@toRealm.publishedAt
        playbackUrl = this@toRealm.playbackUrl
        coverUrl = this@toRealm.coverUrl
        analiticsName = this@toRealm.analiticsName
        gamTag = this@toRealm.gamTag
    }
}

fun PodcastRealm.toDomain(): Podcast {
    return Podcast(
        uid = uid,
        description = description,
        title = title
    ).apply {
        // The list is rebuilt from the realm episodes, so the result keeps the same episode order.
        episodes = this@toDomain.episodes.map { it.toDomain() }.toMutableList()
    }
}

fun EpisodeRealm.toDomain(): PodcastEpisode {
    return PodcastEpisode(
        uid = uid,
        title = title,
        duration = duration,
        publishedAt = publishedAt,
        playbackUrl = playbackUrl,
        coverUrl = coverUrl,
        analiticsName = analiticsName,
        gamTag = gamTag
    )
}

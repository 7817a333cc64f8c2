package pl.pelnemex.shared.helpers.repository

import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.Podcast
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.model.PodcastRealm
import pl.pelnemex.shared.model.toDomain
import pl.pelnemex.shared.model.toRealm

class PodcastRepository(private val realm: Realm) {
    /**
     * A show that already exists keeps its stored title and description, and only new episodes are
     * added to it. If episodes is null, nothing beyond the show record is written.
     */
    suspend fun saveIfNeeded(podcast: Podcast): Unit = realm.write {
        val podcastRealm: PodcastRealm = query(PodcastRealm::class, "uid == $0", podcast.uid)
            .first()
            .find()
            ?: copyToRealm(
                PodcastRealm().apply {
                    uid = podcast.uid
                    title = podcast.title
                    description = podcast.description
                },
                updatePolicy = UpdatePolicy.ALL
            )

        podcast.episodes?.forEach { episode: PodcastEpisode ->
            if (podcastRealm.episodes.any { it.uid == episode.uid }) return@forEach

            podcastRealm.episodes.add(
                copyToRealm(episode.toRealm(), updatePolicy = UpdatePolicy.ALL)
            )
        }
    }

    fun findNextPodcastEpisode(afterUid: String, showUid: String): PodcastEpisode? {
        val podcast: PodcastRealm = realm.query(
            PodcastRealm::class,
            "uid == $0",
            showUid
        ).first().find() ?: return null

        val episode: EpisodeRealm = podcast.episodes.find { it.uid == afterUid } ?: return null

        // Sorts by publishedAt and returns the first episode strictly later than the current one.
        // An episode with an equal time is never chosen, and the result is null when the current
        // episode is the latest.
        return podcast.episodes
            .sortedBy { it.publishedAt }
            .firstOrNull { it.publishedAt > episode.publishedAt }
            ?.toDomain()
    }

    fun getAllPodcasts(): List<Podcast> {
        return realm.query(PodcastRealm::class).find().map { it.toDomain() }
    }

    fun findPodcast(uid: String): Podcast? {
        val podcast: PodcastRealm = realm.query(
            PodcastRealm::class,
            "uid == $0",
            uid
        ).first().find() ?: return null

        return podcast.toDomain()
    }

    fun findEpisode(uid: String): PodcastEpisode? {
        val episode: EpisodeRealm = realm.query(
            EpisodeRealm::class,
            "uid == $0",
            uid
        ).first().find() ?: return null

        return episode.toDomain()
    }
}

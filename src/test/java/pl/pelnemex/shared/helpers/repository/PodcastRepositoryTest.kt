package pl.pelnemex.shared.helpers.repository

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.pelnemex.shared.model.EpisodeRealm
import pl.pelnemex.shared.model.Podcast
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.model.PodcastRealm

/** Podcast pages saved in Realm (built by the Realm compiler plugin): the mini player's next episode is the next one published. */
class PodcastRepositoryTest {

    private val dir = Files.createTempDirectory("realm").toFile()
    private val realm = Realm.open(
        RealmConfiguration.Builder(schema = setOf(PodcastRealm::class, EpisodeRealm::class))
            .directory(dir.path).inMemory().name("podcasts-test").build()
    )

    @After
    fun close() {
        realm.close()
        dir.deleteRecursively()
    }

    private fun episode(uid: String, publishedAt: String) =
        PodcastEpisode(uid, "Odcinek $uid", 60, publishedAt, "https://h/$uid.mp3", "")

    @Test
    fun pagesAddOnlyNewEpisodesAndTheNextIsTheNextPublished() = runBlocking {
        val repository = PodcastRepository(realm)
        repository.saveIfNeeded(Podcast("p", "opis", "Podcast").apply {
            episodes = listOf(episode("b", "2024-02-01"), episode("a", "2024-01-01"))
        })
        repository.saveIfNeeded(Podcast("p", "inny opis", "Inny").apply {
            episodes = listOf(episode("b", "2024-02-01"), episode("c", "2024-03-01"))
        })

        val podcast = repository.findPodcast("p")!!
        assertEquals("Podcast", podcast.title)
        assertEquals(listOf("b", "a", "c"), podcast.episodes.map { it.uid })
        assertEquals("b", repository.findNextPodcastEpisode("a", "p")?.uid)
        assertNull(repository.findNextPodcastEpisode("c", "p"))
    }
}

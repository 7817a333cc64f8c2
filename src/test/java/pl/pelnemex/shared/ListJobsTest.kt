package pl.pelnemex.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.content.pm.PackageManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.aldenex.stub.ContentServer
import pl.pelnemex.shared.components.contests.ContestsViewModel
import pl.pelnemex.shared.components.hitList.HitListViewModel
import pl.pelnemex.shared.components.wasPlayed.WasPlayedViewModel
import pl.pelnemex.shared.helpers.Encryption
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.helpers.RequestQueueManager
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.VoteType
import pl.pelnemex.shared.networking.FrontApiClient
import pl.pelnemex.shared.networking.LegacyApiClient
import java.time.Duration
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The list jobs of the tabs against the stand-in API server: was played by day, the hit lists and
 * their votes, the podcast series, the contests. They run without the player service (its
 * TimePlayer opens Realm, whose JVM library is for x86-64 only).
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class ListJobsTest {

    @get:Rule
    val driver = PelnemexDriver()

    /** The launcher, past the welcome pages and the prompts, then the tab. */
    private fun openTab(tab: String) {
        driver.launchToRadioPage()
        driver.tap("Nawigacja $tab")
    }

    private fun wasPlayed(day: String, hour: Int) =
        FrontApiClient.INSTANCE.getWasPlayed(1, day, hour).execute().body()!!.map { it.name to it.startTime }

    /**
     * The maxi player's playlist (its view model for the playing station, 1): today's songs from
     * the current hour, earlier hours as the list is scrolled, and yesterday's from 23 o'clock.
     */
    @Test
    fun wasPlayedByDayLoadsEarlierHours() {
        driver.launch(playerService = false)
        val model = WasPlayedViewModel(1)
        assertEquals(listOf("Dzisiaj", "Wczoraj", "Przedwczoraj"), model.days)
        driver.waitUntil(10000) { model.songs.value.isNotEmpty() }
        var hour = ZonedDateTime.now(ZoneId.of("Europe/Warsaw")).hour
        // The hour's songs so far (a song may have begun since), or the hour before when it has none yet.
        val first = model.songs.value.map { it.name to it.startTime }
        val thisHour = wasPlayed("today", hour).takeLast(first.size)
        if (thisHour != first) assertEquals(wasPlayed("today", --hour), first)

        model.fetchNextPage()
        driver.waitUntil(10000) { model.songs.value.size > first.size }
        assertEquals(first + wasPlayed("today", hour - 1), model.songs.value.map { it.name to it.startTime })

        model.updateSelected("Wczoraj")
        driver.waitUntil(10000) { model.songs.value.isNotEmpty() }
        assertEquals(wasPlayed("yesterday", 23), model.songs.value.map { it.name to it.startTime })
        model.updateSelected("Przedwczoraj")
        driver.waitUntil(10000) { model.songs.value.isNotEmpty() }
        assertEquals(wasPlayed("before_yesterday", 23), model.songs.value.map { it.name to it.startTime })
    }

    /** An empty hour is passed over to the one before it; hour 0 is a day's last page. */
    @Test
    fun wasPlayedPagingSkipsEmptyHoursAndEndsAtMidnight() {
        driver.launch(playerService = false)
        val model = WasPlayedViewModel(1)
        model.updateSelected("Wczoraj")
        driver.waitUntil(10000) { model.songs.value.isNotEmpty() }
        val song = model.songs.value.first()
        val page = model.songs.value.size
        // An empty answer for hour 22 asks for 21 at once, which the server fills.
        model.songsFetched(emptyList())
        driver.waitUntil(10000) { model.songs.value.size > page }
        assertEquals(wasPlayed("yesterday", 23) + wasPlayed("yesterday", 21), model.songs.value.map { it.name to it.startTime })
        // Pages down to hour 0; after it nothing more is asked for.
        repeat(21) { model.songsFetched(listOf(song)) }
        val size = model.songs.value.size
        model.fetchNextPage()
        driver.settle(java.time.Duration.ofSeconds(2))
        assertEquals(size, model.songs.value.size)
    }

    /** The hit list tab: the first alias's list, the second by the switch, and a vote kept locally. */
    @Test
    fun hitListSwitchesAliasesAndKeepsAVote() {
        openTab("Lista przebojów")
        val lista = FrontApiClient.INSTANCE.getHitList("lista").execute().body()!!
        val nowosci = FrontApiClient.INSTANCE.getHitList("nowosci").execute().body()!!
        driver.waitUntil(10000) { lista.songs[0].name in driver.texts() }
        assertTrue(driver.texts().containsAll(listOf("[Wybrano Lista przebojów]", "[Nowości]")))

        driver.tap("Nowości")
        val song = nowosci.songs[0].name
        driver.waitUntil(10000) { "[Wybrano Nowości]" in driver.texts() }
        assertTrue(driver.texts().contains(song))
        driver.tap("Zagłosuj na tak $song")
        // The vote locks the song's buttons, and it stays when the lists are switched.
        assertFalse("[Zagłosuj na nie $song]" in driver.texts())
        driver.tap("Lista przebojów")
        driver.tap("Nowości")
        assertTrue(song in driver.texts())
        assertFalse("[Zagłosuj na tak $song]" in driver.texts())
    }

    /** A second vote for a song replaces the first, and NO_VOTE clears it. */
    @Test
    fun voteMapKeepsOneVoteASong() {
        driver.launch(playerService = false)
        val model = HitListViewModel(listOf("lista", "nowosci"))
        driver.waitUntil(10000) { model.options.size == 2 }
        val song = model.songs.value[0]
        fun vote(): VoteType? = model.songs.value.first { it.uid == song.uid }.voteType

        model.vote(song, VoteType.VOTE_UP)
        model.vote(song, VoteType.VOTE_DOWN)
        assertEquals(VoteType.VOTE_DOWN, vote())
        model.vote(song, VoteType.NO_VOTE)
        assertEquals(VoteType.NO_VOTE, vote())
    }

    /** The podcasts tab lists the site's series from the server. */
    @Test
    fun podcastSeriesList() {
        openTab("Podcasty")
        val series = FrontApiClient.INSTANCE.getPodcastsSeries("pelnemex-site").execute().body()!!.map { "[Podcast ${it.title}]" }
        driver.waitUntil(10000) { driver.texts().containsAll(series) }
    }

    /**
     * The contests tab: the app's own contests, then the contests' first page; an app contest opens
     * in the web modal by its signed link, a contest by its own.
     */
    @Test
    fun contestsAndASignedAppContestInTheWebModal() {
        openTab("Konkursy")
        val app = LegacyApiClient.INSTANCE.getContestsDedicated("77", 1).execute().body()!!.objects.items
        val first = LegacyApiClient.INSTANCE.getContests("77", 1).execute().body()!!.objects
        val last = LegacyApiClient.INSTANCE.getContests("77", first.pages!!).execute().body()!!.objects.items.last()
        driver.waitUntil(10000) { "[Wejdź do konkursu ${first.items[0].name}]" in driver.texts() }
        assertTrue(driver.texts().containsAll(app.map { "[Wejdź do konkursu ${it.name}, konkurs tylko w apce]" }))
        assertFalse("[Wejdź do konkursu ${last.name}]" in driver.texts())

        driver.tap("Wejdź do konkursu ${first.items[0].name}")
        assertEquals(first.items[0].noteLink, driver.webViewUrl())
        driver.tap("Zamknij")
        driver.waitUntil(5000) { driver.webViewUrl() == null }
        driver.tap("Nawigacja Konkursy")
        driver.tap("Wejdź do konkursu ${app[0].name}, konkurs tylko w apce")
        val url = driver.webViewUrl()!!
        assertTrue(url, url.startsWith(app[0].noteLink + "?timestamp="))
    }

    /** HMAC-SHA256 of the timestamp with the manifest's key, in hex. */
    private fun signature(timestamp: Long): String {
        val app = driver.app
        val key = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData.getString(Encryption.KEY_SETTING)!!
        return Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
            .doFinal(timestamp.toString().toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The contests come page by page, each as the list asks for more when scrolled to its end. */
    @Test
    fun contestsPageByPage() {
        driver.launch(playerService = false)
        val pages = (1..LegacyApiClient.INSTANCE.getContests("77", 1).execute().body()!!.objects.pages!!)
            .map { LegacyApiClient.INSTANCE.getContests("77", it).execute().body()!!.objects.items }
        val model = ContestsViewModel("77")
        for (page in 1..pages.size) {
            driver.waitUntil(10000) { model.contests.value.size == pages.take(page).sumOf { it.size } }
            model.fetch()
        }
        assertEquals(pages.flatten(), model.contests.value.toList())
    }

    /** Offline, the contests fail and the empty view shows; back online, the retry brings the contests in its place. */
    @Test
    fun contestsShowAfterARetry() {
        driver.launch(playerService = false)
        driver.settle(Duration.ofSeconds(2))
        ContentServer.stop()
        val model = ContestsViewModel("77")
        driver.waitUntil(10000) { model.showInfo }
        ContentServer.start(ContentServer.DEFAULT_PORT)
        RequestQueueManager.getInstance().retryAll()
        driver.waitUntil(10000) { model.contests.value.isNotEmpty() }
        assertFalse(model.showInfo)
    }

    /** A link is signed with the five minutes' window it is opened in; a link with a query gets the rest after &. */
    @Test
    fun contestLinkSignature() {
        driver.launch(playerService = false)
        val model = ContestsViewModel("77")
        val before = System.currentTimeMillis() / 1000
        val url = model.dedicatedUrl("https://h/k.html?id=1")
        val timestamp = url.substringAfter("&timestamp=").substringBefore("&").toLong()
        assertEquals(0, timestamp % 300)
        assertTrue(timestamp in before - 300..before)
        assertEquals("https://h/k.html?id=1&timestamp=$timestamp&hmac=${signature(timestamp)}", url)
    }
}

/*
 * Fixed sample model values, most of them built once and reused through copy. The related samples
 * share fields: the carousel and grid use the same two items, and the station list starts with the
 * single station sample.
 */
package pl.pelnemex.shared.helpers

import pl.pelnemex.shared.R
import pl.pelnemex.shared.model.CarouselData
import pl.pelnemex.shared.model.ComponentItem
import pl.pelnemex.shared.model.ComponentItemType
import pl.pelnemex.shared.model.Contest
import pl.pelnemex.shared.model.EpgProgram
import pl.pelnemex.shared.model.GridData
import pl.pelnemex.shared.model.Licence
import pl.pelnemex.shared.model.PodcastEpisode
import pl.pelnemex.shared.model.Song
import pl.pelnemex.shared.model.SongPositionStatus
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.model.UpdateInfo
import pl.pelnemex.shared.model.VoteType
import pl.pelnemex.shared.model.ui.CustomTabViewItem

/**
 * Sample data for the @Preview composables; nothing in the running app reads it.
 */
object DebugObjects {
    /**
     * This is the base item; every other element in the carousel and grid samples is a copy of it.
     */
    val carouselItem = ComponentItem(
        cover = "",
        title = "Podcast",
        subtitle = "Odcinki",
        type = ComponentItemType.PODCAST_SERIES,
        uid = "aa-1234-1234-1234"
    )

    /**
     * copy changes only uid, so the two elements differ in nothing else.
     */
    val carouselData = CarouselData(
        elements = listOf(carouselItem, carouselItem.copy(uid = "aa-1234-1234-1235")),
        headerTitle = "Podcasty"
    )

    /**
     * The grid sample has the same two elements as the carousel, so both layouts show identical
     * data.
     */
    val gridData = GridData(
        elements = listOf(carouselItem, carouselItem.copy(uid = "aa-1234-1234-1235")),
        headerTitle = "Podcasty"
    )

    /**
     * image and rules are null, giving a contest without a picture or rules.
     */
    val contestItem = Contest(
        id = "1",
        name = "Konkurs",
        publicationDate = "2024-01-01",
        noteLink = "https://example.com/konkurs",
        image = null,
        rules = null
    )

    /**
     * The image, thumb, start and end times, mp3 and play date are all null. Only the name,
     * artists and status fields are filled.
     */
    val song = Song(
        mediaId = 1,
        uid = "song-1",
        name = "Piosenka",
        image = null,
        thumb = null,
        artists = listOf("Wykonawca"),
        startTime = null,
        endTime = null,
        mp3 = null,
        positionStatus = SongPositionStatus.STABLE,
        voteType = VoteType.NO_VOTE,
        playDate = null
    )

    /**
     * This is both the main stream and the main station and is shown on the player.
     */
    val station = Station(
        analyticsName = "radio",
        dedicatedName = null,
        siteUid = "site-1",
        stationId = 1,
        streamUrl = "https://example.com/stream.m3u8",
        mainStream = true,
        messengerAppId = null,
        messengerWebsiteId = null,
        contactPhone = null,
        streamIc = "",
        gamTag = null,
        playerConfiguration = null,
        color = "#E53935",
        isMain = true,
        onPlayer = true,
        textLabel = null,
        cover = "",
        dedicated = false,
        name = "Radio",
        uid = "station-1"
    )

    /**
     * The second entry is a copy that is not the main stream and is dedicated, with its own ID,
     * name and uid. The list therefore holds one station of each kind.
     */
    val stations = listOf(
        station,
        station.copy(stationId = 2, mainStream = false, dedicated = true, name = "Playlista", uid = "station-2")
    )

    /**
     * The start hour comes before the end hour, giving a two-hour slot.
     */
    val epgProgram = EpgProgram(
        host = "Prowadzący",
        name = "Audycja",
        hourEnd = "12:00",
        hourStart = "10:00",
        thumb = ""
    )

    val episode = PodcastEpisode(
        uid = "episode-1",
        title = "Odcinek",
        duration = 1800,
        publishedAt = "2024-01-01T10:00:00Z",
        playbackUrl = "https://example.com/episode.mp3",
        coverUrl = ""
    )

    val licence = Licence("Biblioteka", "https://www.apache.org/licenses/LICENSE-2.0", "Apache License 2.0")

    /**
     * The lambda ignores all three arguments, so this tab adds nothing to the navigation graph.
     */
    val tabViewItems = listOf(
        CustomTabViewItem(CustomTabViewItem.TabItem("Radio", R.drawable.bar_radio), "radio") { _, _, _ -> }
    )

    /**
     * force keeps its default of false, and the hard version string is lower than the soft one.
     */
    val updateInfo = UpdateInfo(
        updateTitle = "Nowa wersja",
        updateDescription = "Zaktualizuj aplikację.",
        storeUrl = "https://example.com/store",
        hard = "1.0.0",
        soft = "2.0.0"
    )
}

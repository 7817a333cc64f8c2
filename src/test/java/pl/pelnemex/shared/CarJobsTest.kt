package pl.pelnemex.shared

import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.pelnemex.shared.car.AlbumArtContentProvider
import pl.pelnemex.shared.car.ImageCache
import pl.pelnemex.shared.helpers.AppAdministrator
import pl.pelnemex.shared.helpers.MyApplication
import pl.pelnemex.shared.model.Station

/**
 * The car's station list: the car stations from the server, as RadioAutoAppService.fetchStations
 * loads them, their logos cached by ImageCache and served by AlbumArtContentProvider under the
 * items' icon URIs. The service itself creates a TimePlayer, which opens Realm (x86-64 only):
 * PelnemexStart browses and plays through it.
 */
@RunWith(PelnemexTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication::class, qualifiers = "w360dp-h640dp-mdpi")
class CarJobsTest {

    @get:Rule
    val driver = PelnemexDriver()

    @Test
    fun theCarStationsLoadWithTheirLogos() {
        driver.launch(playerService = false)
        var cached: List<Station>? = null
        AppAdministrator.instance.stationsManager.fetchStationsForCar(AppAdministrator.instance.appConfig.brandUid) { stations ->
            ImageCache().cacheLogosForStations(stations) { cached = stations }
        }
        driver.waitUntil(20000) { cached != null }
        assertEquals(listOf("pel-glowna", "pel-hity", "pel-lata90", "pel-relaks"), cached!!.map { it.uid })
        assertTrue(ImageCache().areStationImagesCached(cached!!))
        val icon = driver.app.contentResolver.openInputStream(AlbumArtContentProvider.mapUri(cached!![1].cover, driver.app))!!
        assertNotNull(BitmapFactory.decodeStream(icon))
        // Robolectric's close of a file descriptor takes reflection that the JVM's modules refuse.
        runCatching { icon.close() }
    }
}

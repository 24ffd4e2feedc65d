package app.ads

import android.app.Application
import backend.BackendStub
import com.dorvalor.shared.Dog
import com.dorvalor.shared.GeoPoint
import com.dorvalor.shared.LocationBatchPoint
import com.dorvalor.shared.LocationBatchRequest
import com.dorvalor.shared.LocationUpdateRequest
import com.dorvalor.shared.ProximityCheckRequest
import com.dorvalor.shared.PublicAppConfig
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** RadarApi against the backend stand-in on a free loopback port (Robolectric, as Ktor looks for android.os.Build). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarApiTest {
    /**
     * Only the sample interval is given. Every other field keeps its default, which is why the
     * publish interval reads 15.
     */
    private val stub = BackendStub(Json.decodeFromString<PublicAppConfig>("""{"gps_route_sample_seconds":7}"""))
    private lateinit var api: RadarApi

    private fun pointAt(path: String) {
        // RadarApi reads this property when it is built, so a new instance is made after each
        // change.
        System.setProperty("dorvalor.backend.url", "http://127.0.0.1:${stub.port()}$path")
        api = RadarApi()
    }

    @Before
    fun setUp() {
        // Port 0 makes the stub take a free port, which port() then reports.
        stub.start(0)
        // Tracker t1 belongs to dog d1. Any other tracker, such as t9, is unknown to the stub.
        stub.addDog("t1", Dog("d1", "Rex"))
        pointAt("")
    }

    @After
    fun tearDown() {
        stub.stop()
        // The property is process-wide, so it is cleared before it can leak into other test
        // classes.
        System.clearProperty("dorvalor.backend.url")
    }

    @Test
    fun getConfigReadsTheBackendsConfig(): Unit = runBlocking {
        val config = api.getConfig()
        assertEquals(7, config.gpsRouteSampleSeconds)
        assertEquals(15, config.gpsLocationPublishSeconds)
    }

    @Test
    fun getConfigFailureCarriesTheStatus() {
        // The extra path prefix makes the config route miss, so the stub answers 404.
        pointAt("/elsewhere")
        val e = assertThrows(Exception::class.java) { runBlocking { api.getConfig() } }
        assertTrue(e.message!!.endsWith(": 404"))
    }

    @Test
    fun sendLocationUpdateIsStoredAndAnsweredWithItsId(): Unit = runBlocking {
        val answer = api.sendLocationUpdate("tok", LocationUpdateRequest("t1", GeoPoint(52.0, 21.0), 80))
        // The first stored update gets id 1.
        assertEquals(1L, answer.id)
        assertEquals("d1", answer.dogId)
        assertEquals(GeoPoint(52.0, 21.0), stub.locations[0].location)
    }

    @Test
    fun sendLocationUpdateFailureCarriesTheBody() {
        val e = assertThrows(Exception::class.java) {
            runBlocking { api.sendLocationUpdate("tok", LocationUpdateRequest("t9", GeoPoint(52.0, 21.0), 80)) }
        }
        assertTrue(e.message!!.endsWith("unknown tracker t9"))
    }

    @Test
    fun sendLocationBatchTakesOneToHundredPoints(): Unit = runBlocking {
        // Timestamps cycle through the seconds modulo 60. A batch of 100 repeats 40 of them, and
        // all 100 points are still accepted.
        fun batch(n: Int) = LocationBatchRequest("t1", null, ArrayList((1..n).map { LocationBatchPoint(52.0, 21.0, 80, "2024-05-01T10:00:${it % 60}Z") }))
        assertEquals(100, api.sendLocationBatch("tok", batch(100)).inserted)
        for (n in listOf(0, 101)) {
            // An empty batch and a batch of 101 both fail with IllegalArgumentException.
            assertThrows(IllegalArgumentException::class.java) { runBlocking { api.sendLocationBatch("tok", batch(n)) } }
        }
        // Exactly 100 points are stored, so the two refused batches never reached the stub.
        assertEquals(100, stub.points.size)
    }

    @Test
    fun checkSafetyZonesPostsTheLocation(): Unit = runBlocking {
        api.checkSafetyZones("tok", ProximityCheckRequest(GeoPoint(52.0, 21.0)))
        assertEquals(GeoPoint(52.0, 21.0), stub.proximityChecks[0].location)
    }

    @Test
    fun getDogsListsTheBackendsDogs(): Unit = runBlocking {
        val dogs = api.getDogs("tok")
        assertEquals(listOf("d1" to "Rex"), dogs.map { it.id to it.name })
    }
}

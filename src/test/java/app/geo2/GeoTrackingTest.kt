package app.geo2

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.api.AppConfig
import app.api.DriverApiClient
import app.api.LocationApi
import app.api.SessionStore
import app.driver.model.GeoPoint
import app.geo.LocationTracker
import app.payout.ui.PermissionAction
import java.time.Instant
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.driver.TestBackend
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalbetix.driver.geo.GeoFrequentService
import ru.dalbetix.driver.geo.GeoSendWorker
import stubs.backend.BackendStub

/** Background tracking against the backend stand-in: fixes, their queue, the send worker, the 404 rule. */
@RunWith(RobolectricTestRunner::class)
class GeoTrackingTest {
    private val backend = BackendStub()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = backend.start()
        AppConfig.baseUrl = base
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        SessionStore(app).setJwt(backend.state.signIn(backend.state.driver, false).first)
        TestBackend.resetSingletons()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun fixesFromTheLocationIntentReachTheParkThroughTheSendWorker() {
        // The park's settings switch tracking on: the platform updates go to the location receiver.
        runBlocking { GeoTracker.getTracker(app).fetchSettings() }
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.751
            longitude = 37.618
            accuracy = 12f
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        val store = GeoStorage(app)
        val deadline = System.currentTimeMillis() + 8_000
        while (store.readPoints().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // The send worker runs as WorkManager runs it.
        val worker = GeoSendWorker(app, workerParameters())
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertEquals(1, backend.state.points.size)
        assertTrue(backend.state.points[0], backend.state.points[0].contains("55.751"))
        assertTrue(store.readPoints().isEmpty())
    }

    @Test
    fun helpRequestReachesTheParkAndStartsTheFrequentMode() {
        val settings = runBlocking { GeoTracker.applySettings(app) }.getOrThrow()
        assertEquals(1, backend.state.helpRequests.size)
        assertEquals("frequent", settings.mode)
        assertEquals(settings, GeoTracker.sharedFlow.value)
        assertEquals(GeoFrequentService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The service keeps running on the settings it starts with, and stops once they leave the frequent mode.
        val service = Robolectric.buildService(GeoFrequentService::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(GeoFrequentService.isRunning)
        assertFalse(shadowOf(service).isStoppedBySelf)
        runBlocking { GeoTracker.getTracker(app).updateSettings(settings.copy(mode = "normal")) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun afterABootTheTrackerReportsTheDevicesAccessToThePark() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 8_000
        // The receiver's work ends before the test does (it reads the app's permissions after the report).
        while ((backend.state.geoPermission != "foreground" || GeoTracker.scope.coroutineContext[kotlinx.coroutines.Job]!!.children.any()) &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("foreground", backend.state.geoPermission)
        assertTrue(backend.state.geoPrecise)
    }

    /** A tracker of its own, built as GeoTracker builds it. */
    private fun ownTracker(settings: MutableStateFlow<app.driver.model.GeoSettings?>) = SettingsSync(
        LocationApi(DriverApiClient(SessionStore(app), emptyMap())), GeoStorage(app), LocationTracker(app),
        PermissionAction(app, 8), PermissionAction(app, 9), PermissionAction(app, 10), settings,
    )

    @Test
    fun notFoundResetsTheTracker() = runBlocking {
        val store = GeoStorage(app)
        val settings = MutableStateFlow<app.driver.model.GeoSettings?>(null)
        val sync = ownTracker(settings)
        sync.fetchSettings()
        assertTrue(sync.sendPending(listOf(GeoPoint(lat = 55.0, lon = 37.0, at = Instant.now())), force = true))

        AppConfig.baseUrl = base.replace("/api/v1/", "/api/v0/")
        assertEquals(SendResult.UNSUPPORTED, sync.drainQueue())
        assertNull(settings.value)
        assertNull(store.readSettings())
        assertTrue(store.readPoints().isEmpty())
    }

    @Test
    fun aFailedSendKeepsThePointsAndBacksOff() = runBlocking {
        val store = GeoStorage(app)
        val sync = ownTracker(MutableStateFlow(null))
        sync.fetchSettings()
        val first = Instant.now()
        assertTrue(sync.sendPending(listOf(GeoPoint(lat = 55.0, lon = 37.0, at = first)), force = true))

        backend.stop()
        assertEquals(SendResult.RETRY, sync.drainQueue())
        assertEquals(1, store.readSendState().failures)
        assertEquals(1, store.readPoints().size)
        // The next fix is queued, but no send is due until the backoff has passed.
        assertFalse(sync.sendPending(listOf(GeoPoint(lat = 55.1, lon = 37.1, at = first.plusSeconds(300))), force = false))
        assertEquals(2, store.readPoints().size)
    }

    private fun workerParameters(): WorkerParameters {
        val direct = Executor { it.run() }
        return WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, direct,
            Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") },
        )
    }
}

package app.consent

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.api.DriverApiClient
import app.api.LocationApi
import app.api.SessionStore
import app.payout.ui.ContextWarmUp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The geo consent view model against the backend stand-in: load, accept (text SHA-256 and version), withdraw. */
@RunWith(RobolectricTestRunner::class)
class GeoConsentTest {
    private val backend = BackendStub()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: ParkingViewModel

    @Before
    fun setUp() {
        AppConfig.baseUrl = backend.start()
        val store = SessionStore(app)
        store.setJwt(backend.state.signIn(backend.state.driver, false).first)
        viewModel = ParkingViewModel(LocationApi(DriverApiClient(store, emptyMap())), ContextWarmUp(app))
    }

    @After
    fun tearDown() = backend.stop()

    private fun loaded(): GeoConsentUiState {
        viewModel.resetState()
        val deadline = System.currentTimeMillis() + 8_000
        while (viewModel.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.uiState.value
    }

    @Test
    fun acceptSendsTheTextHashAndVersionAndTheParkRecordsIt() {
        backend.state.geoConsent.text = "# Геопозиция\n\nНовая редакция: парк видит машину во время аренды."
        val state = loaded()
        assertFalse(state.isAccepted)
        runBlocking { viewModel.acceptConsent(state.document!!) }
        assertTrue(viewModel.uiState.value.isAccepted)
        assertTrue(backend.state.geoConsent.accepted)
        assertNotNull(backend.state.geoConsent.acceptedAt)
    }

    @Test
    fun withdrawIsRecordedOnceTheCarIsReturned() {
        backend.state.contracts.forEach { it.active = false }
        assertTrue(loaded().isAccepted)
        runBlocking { viewModel.withdrawConsent() }
        assertTrue(viewModel.uiState.value.isWithdrawn)
        assertNotNull(backend.state.geoConsent.withdrawnAt)
    }

    @Test
    fun withdrawDuringARentalKeepsTheConsentAndSaysWhy() {
        loaded()
        runBlocking { viewModel.withdrawConsent() }
        val state = viewModel.uiState.value
        assertTrue(state.isAccepted)
        assertEquals("Во время аренды согласие на геопозицию отозвать нельзя", state.errorMessage)
        assertNull(backend.state.geoConsent.withdrawnAt)
    }
}

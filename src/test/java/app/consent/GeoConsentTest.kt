package app.consent

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import app.payout.ui.ViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The geo routes' entries (consent sheet, geo screen, help button) with the app's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GeoConsentTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val backend = BackendStub()
    private val park = backend.state

    init {
        TestBackend.resetSingletons()
        AppConfig.baseUrl = backend.start()
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext())
            .setJwt(park.signIn(park.driver, false).first)
    }

    @After
    fun tearDown() = backend.stop()

    private fun waitUntil(done: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        done()
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text), backend = backend)

    @Test
    fun consentAcceptedOnTheSheetIsRecordedThenThePermissionStepsShow() {
        park.geoConsent.text = "Зачем. Парк видит машину во время аренды.\n\nКто видит. Диспетчер парка."
        compose.setContent { ConsentEntry {} }
        waitForText("Кто видит. Диспетчер парка.")
        compose.onNodeWithText("Согласен").performClick()
        waitUntil { park.geoConsent.accepted }
        waitForText("Шаг 2 из 2")
    }

    @Test
    fun withdrawalOnTheGeoScreenIsRecordedOnceTheCarIsReturned() {
        park.contracts.forEach { it.active = false }
        compose.setContent { GeoScreen({}, {}) }
        waitForText("Отозвать согласие")
        compose.onNodeWithText("Отозвать согласие").performScrollTo().performClick()
        compose.onNodeWithText("Отозвать").performClick()
        waitUntil { park.geoConsent.withdrawnAt != null }
    }

    @Test
    fun duringARentalTheGeoScreenOffersNoWithdrawalAndTheParkRefusesOne() {
        compose.setContent { GeoScreen({}, {}) }
        waitForText("Отозвать согласие можно после сдачи машины")
        assertTrue(compose.onAllNodesWithText("Отозвать согласие").fetchSemanticsNodes().isEmpty())
        // A withdrawal sent anyway (the settings not yet loaded) keeps the consent and says why.
        val viewModel = ViewModelFactory(ApplicationProvider.getApplicationContext()).create(ParkingViewModel::class.java)
        runBlocking { viewModel.withdrawConsent() }
        assertTrue(park.geoConsent.accepted)
        assertEquals("Во время аренды согласие на геопозицию отозвать нельзя", viewModel.uiState.value.errorMessage)
        assertNull(park.geoConsent.withdrawnAt)
    }

    @Test
    fun helpRequestIsSentAfterConfirmation() {
        compose.setContent { HelpRequestButton({}) }
        compose.onNodeWithText("Нужна помощь").performClick()
        assertEquals(0, park.helpRequests.size)
        compose.onNodeWithText("Отправить").performClick()
        waitUntil { park.helpRequests.size == 1 }
    }
}

package app.shift

import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsEnabled
import app.api.AppConfig
import app.api.NetworkError
import app.common.userMessage
import app.driver.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shift tab's geo parts from MainActivity signed in: the header's help request and the location warning. */
@RunWith(RobolectricTestRunner::class)
class ShiftGeoTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        backend.state.helpRequests.clear()
        backend.state.geoFrequentUntil = null
        backend.state.geoConsent.withdrawnAt = null
        TestBackend.use()
    }

    private fun waitFor(text: String) = TestBackend.waitFor(compose, hasText(text) and hasClickAction())

    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    @Test
    fun headerHelpAsksSendsTheRequestAndOpensGeoHelp() {
        TestBackend.signIn()
        TestBackend.launchMain()
        // Tracking runs during the rental, so the header offers help in place of the data's freshness.
        waitFor("Помощь")
        tap("Помощь")
        waitFor("Запросить")
        assertEquals(0, backend.state.helpRequests.size)
        tap("Запросить")
        waitFor("Нужна помощь")
        assertEquals(1, backend.state.helpRequests.size)
    }

    @Test
    fun aHelpRequestThatFailsSaysWhyUnderTheHeaderAndFreesTheButton() {
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor("Помощь")
        tap("Помощь")
        waitFor("Запросить")
        // Nothing listens on this port: the request fails to connect.
        AppConfig.baseUrl = "http://127.0.0.1:1/"
        tap("Запросить")
        TestBackend.waitFor(compose, hasText(userMessage(NetworkError.noConnection)))
        compose.onNode(hasText("Помощь") and hasClickAction()).assertIsEnabled()
        assertEquals(0, backend.state.helpRequests.size)
    }

    @Test
    fun aLocationRequestTheGeoScreensMadeIsNotAskedAgainOnTheShiftTab() {
        // The geo screens store the flag before the system request (GeoConsentScreens' requestForeground).
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("geo_device", 0).edit().putBoolean("location_asked", true).apply()
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor("Нет доступа")
        compose.onNode(hasText("Геолокация для статуса смены")).assertDoesNotExist()
    }

    @Test
    fun missingLocationAccessShowsTheWarningThatOpensTheConsentRoute() {
        // Consent given, no location access on the phone: the warning names the missing access.
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor("Нет доступа")
        tap("Нет доступа")
        TestBackend.waitFor(compose, hasText("Шаг 2 из 2"))
    }

    @Test
    fun withdrawnConsentComesFirstInTheWarning() {
        backend.state.geoConsent.withdrawnAt = java.time.Instant.now()
        TestBackend.signIn()
        TestBackend.launchMain()
        waitFor("Нет согласия")
        compose.onNode(hasText("Нет доступа")).assertDoesNotExist()
    }
}

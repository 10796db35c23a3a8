package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import app.driver.MainActivity
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Amendment
import stubs.backend.Doc

/** Amendment signing (route "amendment/{id}"), from MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AmendmentSigningTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = TestBackend.use()
    private val state = backend.state
    private val amendment = Amendment(
        "a${state.newId()}", state.contracts[0], 2,
        Doc(state.newId(), "amendment", "Дополнительное соглашение № 2", 1, "# Дополнительное соглашение № 2\n\nДепозит уменьшается до 5000 ₽."),
        "-2000 ₽ депозита",
    )

    @Before
    fun setUp() {
        state.amendments += amendment
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext()).setJwt(state.signIn(state.driver, true).first)
    }

    /** From the app's start: the car tab lists the amendment waiting for signature; it opens on a tap. */
    private fun open() {
        TestBackend.launchMain()
        waitForText("На линии")
        compose.onNode(hasText("Машина") and hasClickAction()).performClick()
        waitForText(amendment.doc.title)
        compose.onNodeWithText(amendment.doc.title).performClick()
    }

    @After
    fun tearDown() {
        TestBackend.closeActivities()
        state.amendments -= amendment
        state.pep.acceptedVersion = state.pep.version
    }


    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    @Test
    fun driverReadsTheAmendmentToItsEndAndSignsItWithTheSmsCode() {
        open()
        waitForText("Депозит уменьшается")
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); amendment.doc.reachedEndAt != null }
        compose.onNodeWithText("Получить код").performClick()
        waitForText("Код из SMS")
        val code = state.lastSmsCode!!
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onNodeWithText("Подписать").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); amendment.status == "signed" }
        assertNotNull(amendment.signedAt)
    }

    @Test
    fun withoutThePepAgreementTheAgreementOpensInsteadOfTheCodeStep() {
        state.pep.acceptedVersion = 0
        open()
        waitForText("Депозит уменьшается")
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); amendment.doc.reachedEndAt != null }
        compose.onNodeWithText("Получить код").performClick()
        // The PEP agreement's route opens in the amendment's place.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Получить код").fetchSemanticsNodes().isEmpty() }
        assertTrue(compose.onAllNodesWithText("Код из SMS").fetchSemanticsNodes().isEmpty())
        assertEquals("pending", amendment.status)
    }

    @Test
    fun aTextChangedBeforeSigningSendsTheDriverBackToReadTheNewOne() {
        open()
        waitForText("Депозит уменьшается")
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); amendment.doc.reachedEndAt != null }
        compose.onNodeWithText("Получить код").performClick()
        waitForText("Код из SMS")
        amendment.doc.text = "# Дополнительное соглашение № 2\n\nДепозит уменьшается до 6000 ₽."
        compose.onNode(hasSetTextAction()).performTextInput(state.lastSmsCode!!)
        compose.onNodeWithText("Подписать").performClick()
        waitForText("до 6000 ₽")
        compose.onNodeWithText("Получить код").assertExists()
        assertEquals("pending", amendment.status)
    }
}

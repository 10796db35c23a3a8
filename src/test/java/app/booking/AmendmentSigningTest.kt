package app.booking

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Amendment
import stubs.backend.Doc

/** Amendment signing (route "amendment/{id}") against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AmendmentSigningTest {
    val compose = createComposeRule()

    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val backend = TestBackend.use()
    private val state = backend.state
    private val amendment = Amendment(
        "a${state.newId()}", state.contracts[0], 2,
        Doc(state.newId(), "amendment", "Дополнительное соглашение № 2", 1, "# Дополнительное соглашение № 2\n\nДепозит уменьшается до 5000 ₽."),
        "-2000 ₽ депозита",
    )
    private var pepOpened = 0

    @Before
    fun setUp() {
        state.amendments += amendment
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext()).setJwt(state.signIn(state.driver, true).first)
    }

    @After
    fun tearDown() {
        state.amendments -= amendment
        state.pep.acceptedVersion = state.pep.version
    }

    private fun open() = compose.setContent { AddendumSigningScreen(amendment.id, {}, { pepOpened++ }) }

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
    fun withoutThePepAgreementTheCodeStepOpensTheAgreementInstead() {
        state.pep.acceptedVersion = 0
        open()
        waitForText("Депозит уменьшается")
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); amendment.doc.reachedEndAt != null }
        compose.onNodeWithText("Получить код").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); pepOpened == 1 }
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

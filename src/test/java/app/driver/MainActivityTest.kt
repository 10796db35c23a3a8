package app.driver

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.test.core.app.ApplicationProvider
import app.payout.ui.ServiceLocator
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program as it starts: MainActivity against the backend stand-in, signed out, signed in, and with a lost session. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun closeActivity() = TestBackend.closeActivities()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun start(token: String?) {
        TestBackend.use()
        ServiceLocator.getPreferences(context).setJwt(token)
        TestBackend.launchMain()
    }

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun waitForText(text: String) = waitFor(hasText(text))

    @Test
    fun signedOutShowsPhoneLogin() {
        start(null)
        waitForText(PHONE_LOGIN)
        compose.onNodeWithText(PHONE_LOGIN).assertIsDisplayed()
    }

    @Test
    fun storedSessionShowsTheFourTabsAndTheActiveFinesOnMore() {
        val (token, _) = backend.state.signIn(backend.state.driver, viaPhone = true)
        start(token)
        waitForText("Ещё")
        listOf("Смена", "Деньги", "Машина", "Ещё").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        val active = backend.state.fines.count { it.status == "new" }
        waitFor(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, active.toString()))
        compose.onNode(hasText("Ещё") and SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, active.toString()))
            .assertIsDisplayed()
    }

    @Test
    fun lostSessionGoesBackToLogin() {
        start("a-token-the-backend-no-longer-knows")
        waitForText(PHONE_LOGIN)
        compose.onNodeWithText(PHONE_LOGIN).assertIsDisplayed()
    }

    private companion object {
        /** A text of the phone login screen. */
        const val PHONE_LOGIN = "Другие способы входа"
    }
}

package app.auth

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.driver.MainActivity
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in from the program's start, signed out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SignInTest {

    @After
    fun closeActivity() = TestBackend.closeActivities()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @Before
    fun startSignedOut() {
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext<Context>()).setJwt(null)
        TestBackend.launchMain()
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    private fun textField(index: Int = 0) = compose.onAllNodes(hasSetTextAction())[index]

    /** Number entry, Mobile ID refused by the stand-in, then the SMS code step; returns the code the stand-in sent. */
    private fun phoneToSmsCode(): String {
        waitForText("912 345-67-89")
        textField().performTextInput(backend.state.driver.phone.removePrefix("+7"))
        textField().performImeAction()
        // The code step: the SMS went out and the one field left is the empty code field.
        compose.waitUntil(15_000) {
            backend.state.codes.keys.any { it.startsWith("login:") } &&
                compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().singleOrNull()?.config?.get(SemanticsProperties.EditableText)?.text == ""
        }
        return backend.state.lastSmsCode!!
    }

    @Test
    fun phoneLoginThroughSmsFallbackLandsOnTheSignedInPhase() {
        textField().performTextInput(phoneToSmsCode())
        waitForText("Ещё")
    }

    @Test
    fun mobileIdConfirmedByTheOperatorSignsInWithoutACode() {
        backend.state.mobileIdPasses = true
        try {
            waitForText("912 345-67-89")
            textField().performTextInput(backend.state.driver.phone.removePrefix("+7"))
            textField().performImeAction()
            waitForText("Ещё")
        } finally {
            backend.state.mobileIdPasses = false
        }
    }

    @Test
    fun wrongSmsCodeShowsTheErrorAndStays() {
        val code = phoneToSmsCode()
        textField().performTextInput(if (code == "0000") "1111" else "0000")
        waitForText("Неверный код")
        textField().assertExists()
    }

    @Test
    fun emailLoginWithWrongPasswordShowsTheServersMessage() {
        waitForText("Другие способы входа")
        compose.onAllNodesWithText("Другие способы входа")[0].performClick()
        waitForText("Войти по почте и паролю")
        compose.onNodeWithText("Войти по почте и паролю").performClick()
        waitForText("Забыли пароль?")
        textField(0).performTextInput(backend.state.driver.email)
        textField(1).performTextInput("not-" + backend.state.driver.password)
        compose.onNodeWithText("Войти").performClick()
        waitForText("Неверная почта или пароль")
    }
}

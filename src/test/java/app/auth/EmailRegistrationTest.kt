package app.auth

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.driver.TestBackend
import app.payout.ui.ServiceLocator
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E-mail registration from the program's start, signed out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EmailRegistrationTest {

    // The composition's effects run on the main thread, as on a phone: the form navigates from its scope.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val backend = TestBackend.use()

    @After
    fun closeActivity() = TestBackend.closeActivities()

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    private fun textField(index: Int = 0) = compose.onAllNodes(hasSetTextAction())[index]

    @Test
    fun emailRegistrationSendsTheCodeAndTheMailedCodeCreatesTheAccount() {
        val email = "new@park.test"
        ServiceLocator.getPreferences(ApplicationProvider.getApplicationContext<Context>()).setJwt(null)
        TestBackend.launchMain()
        try {
            waitForText("Другие способы входа")
            compose.onAllNodesWithText("Другие способы входа")[0].performClick()
            waitForText("Войти по почте и паролю")
            compose.onNodeWithText("Войти по почте и паролю").performClick()
            waitForText("Создать аккаунт")
            compose.onNodeWithText("Создать аккаунт").performClick()
            // The empty form lists what the code still needs.
            waitForText("Чтобы отправить код, укажите: имя, фамилию, дату рождения")
            listOf("Анна", "Смирнова", "77 01 123456", email, "password9", "password8").forEachIndexed { i, text -> textField(i).performTextInput(text) }
            // A birth date from the picker: then only the mistyped confirmation is missing.
            compose.onNodeWithText("Выбрать").performScrollTo().performClick()
            compose.onAllNodes(hasText("15", substring = true) and hasClickAction())[0].performClick()
            compose.onNodeWithText("Готово").performClick()
            waitForText("укажите: одинаковый пароль дважды")
            // Nothing is sent: the button does not turn into a spinner.
            compose.onNodeWithText("Отправить код").performClick()
            compose.onNodeWithText("Отправить код").assertExists()
            textField(5).performTextClearance()
            textField(5).performTextInput("password9")
            TestBackend.waitFor(compose, hasText("Чтобы отправить код", substring = true), shown = false)
            compose.onNodeWithText("Отправить код").performClick()
            waitForText("Код из письма")
            // The code the stand-in mailed; a wrong one first.
            val code = backend.state.lastSmsCode!!
            textField().performTextInput(if (code == "0000") "1111" else "0000")
            compose.onNodeWithText("Подтвердить").performClick()
            waitForText("Неверный код")
            textField().performTextClearance()
            textField().performTextInput(code)
            compose.onNodeWithText("Подтвердить").performClick()
            waitForText("Аккаунт создан")
            assertEquals("newcomer", backend.state.drivers.single { it.email == email }.status)
        } finally {
            backend.state.drivers.removeAll { it.email == email }
        }
    }
}

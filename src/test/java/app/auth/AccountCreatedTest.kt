package app.auth

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.driver.TestBackend
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** "Аккаунт создан": a signed-in driver the park has not linked yet, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AccountCreatedTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun restore() {
        TestBackend.closeActivities()
        backend.state.driver.status = "active"
    }

    private fun waitForText(text: String) = TestBackend.waitFor(compose, hasText(text, substring = true))

    /** The stand-in's driver signed up but not linked by the park ("newcomer"), at the program's start. */
    private fun startNotLinked() {
        backend.state.driver.status = "newcomer"
        TestBackend.signIn()
        TestBackend.launchMain()
        waitForText("Аккаунт создан")
    }

    @Test
    fun recheckingShowsNoLinkYetThenTheLinkedAccountOpensTheApp() {
        startNotLinked()
        compose.onNodeWithText("Проверить снова").performClick()
        waitForText("привязки пока нет")
        // The park links the account: the next check opens the signed-in app.
        backend.state.driver.status = "active"
        compose.onNodeWithText("Проверить снова").performClick()
        TestBackend.waitFor(compose, hasText("Аккаунт создан"), shown = false)
        waitForText("Ещё")
    }

    @Test
    fun choosingACarOpensTheCatalog() {
        startNotLinked()
        compose.onNodeWithText("Выбрать машину").performClick()
        waitForText("Kia Rio")
    }

    @Test
    fun leavingAsksThenSignsOut() {
        startNotLinked()
        compose.onNodeWithText("Выйти").performClick()
        waitForText("Остаться")
        compose.onAllNodesWithText("Выйти")[1].performClick()
        // Signed out: the phone sign-in shows its number hint.
        waitForText("912 345-67-89")
    }
}

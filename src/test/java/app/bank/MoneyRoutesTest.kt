package app.bank

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import app.driver.MainActivity
import app.driver.TestBackend
import app.driver.model.DisplayFormats
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The routes the money tab opens, from MainActivity signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MoneyRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = TestBackend.use()

    @After
    fun closeActivity() = TestBackend.closeActivities()

    private fun waitFor(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher)

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun moneyTab(): ActivityScenario<MainActivity> {
        TestBackend.signIn()
        val activity = TestBackend.launchMain()
        waitFor(hasText("На линии"))
        compose.onNode(hasText("Деньги") and hasClickAction()).performClick()
        waitFor(hasText("Пополнить") and hasClickAction())
        return activity
    }

    @Test
    fun anOperationOpensItsTransactionAndBackReturns() {
        val activity = moneyTab()
        val rent = backend.state.operations.first { it.kind == "rent_charge" }
        // The operations come after the balance cards: scroll the tab's list until one shows.
        for (attempt in 1..100) {
            compose.waitForIdle()
            if (runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(rent.description)) }.isSuccess) break
            Thread.sleep(100)
        }
        compose.onAllNodesWithText(rent.description)[0].performClick()
        waitFor(hasText("РАЗБОР СУММЫ"))
        assertTrue(shows("Аренда по договору") && shows(DisplayFormats.formatRubles(-rent.amount, false)))
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Back on the money tab, where the list was left.
        waitFor(hasText(rent.description))
        assertTrue(!shows("РАЗБОР СУММЫ"))
    }
}

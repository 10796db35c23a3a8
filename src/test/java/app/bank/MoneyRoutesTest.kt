package app.bank

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.driver.MainActivity
import app.driver.TestBackend
import app.driver.model.DisplayFormats
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.Operation
import stubs.backend.Payout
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

    /** Scrolls the tab's list (its items compose as they come into view) until [matcher] shows. */
    private fun scrollTo(matcher: SemanticsMatcher) = TestBackend.waitFor(compose, matcher, scroll = true)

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
        // The operations come after the balance cards; the month's summary, which stands above them, comes last: once it
        // shows, the rows stay where the scroll puts them.
        scrollTo(hasText("ЗА МЕСЯЦ"))
        scrollTo(hasText(rent.description))
        compose.onAllNodesWithText(rent.description)[0].performClick()
        waitFor(hasText("РАЗБОР СУММЫ"))
        assertTrue(shows("Аренда по договору") && shows(DisplayFormats.formatRubles(-rent.amount, false)))
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Back on the money tab with its operations.
        scrollTo(hasText(rent.description))
        assertTrue(!shows("РАЗБОР СУММЫ"))
    }

    @Test
    fun theCardConsentSignedOnItsRouteReachesTheMoneyTab() {
        val consent = backend.state.cardConsent
        val (version, at) = consent.acceptedVersion to consent.acceptedAt
        consent.acceptedVersion = 0
        try {
            moneyTab()
            scrollTo(hasText("Нужно подписать согласие на списание"))
            compose.onNode(hasText("Подписать") and hasClickAction()).performClick()
            waitFor(hasText("Водитель разрешает парку", substring = true))
            // Short enough to show whole: the text counts as read once its end is on screen.
            compose.onNode(hasText("Согласен на списание долга с карты")).performScrollTo().performClick()
            compose.onNode(hasText("Карта оформлена на моё имя")).performScrollTo().performClick()
            waitFor(hasText("Получить код") and isEnabled())
            compose.onNode(hasText("Получить код")).performScrollTo().performClick()
            waitFor(hasText("Код отправлен", substring = true))
            compose.onNode(hasSetTextAction()).performScrollTo().performTextInput(backend.state.lastSmsCode!!)
            compose.onNode(hasText("Подписать") and hasClickAction()).performScrollTo().performClick()
            waitFor(hasText("Согласие подписано"))
            assertTrue(consent.accepted)
            compose.onNode(hasText("Готово")).performClick()
            // Back on the money tab, which reloads its card block with the signed consent.
            scrollTo(hasText("Согласие на списание от", substring = true))
            assertTrue(!shows("Нужно подписать согласие на списание"))
        } finally {
            consent.acceptedVersion = version
            consent.acceptedAt = at
        }
    }

    @Test
    fun aPayoutOpensFromItsOperationAndItsBalanceButtonReturnsToTheTab() {
        val park = backend.state
        val requisite = park.requisites.first { it.kind == "card" }
        val payout = Payout(park.newId(), 500.0, 0.0, requisite)
        val operation = Operation("op-payout-${payout.id}", "payout", "pending", -500.0, "Выплата на ${requisite.mask}", payoutId = payout.id, method = "card")
        synchronized(park) { park.payouts += payout; park.operations += operation }
        val before = park.balance
        try {
            moneyTab()
            scrollTo(hasText("ЗА МЕСЯЦ"))
            scrollTo(hasText(operation.description))
            // A payout's operation row links to its payout.
            compose.onNode(hasText("Выплата") and hasClickAction()).performClick()
            waitFor(hasText("К балансу"))
            // The balance changes while the payout is open.
            synchronized(park) { park.balance -= 700.0 }
            compose.onNode(hasText("К балансу")).performScrollTo().performClick()
            // Back on the money tab, which reloads: the new balance, and its operations.
            TestBackend.waitFor(compose, hasText("К балансу"), shown = false)
            scrollTo(hasText(DisplayFormats.formatRubles(before - 700.0, false)))
            scrollTo(hasText(operation.description))
        } finally {
            synchronized(park) { park.payouts -= payout; park.operations -= operation; park.balance = before }
        }
    }
}

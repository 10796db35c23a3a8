package app.bank

import androidx.compose.runtime.mutableStateOf
import app.agreement.CardConsentLink
import app.consent2.LegalTestPark
import app.driver.model.BalanceInfo
import app.driver.model.BoundCard
import app.driver.model.CardStatus
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutBlocker
import app.driver.model.TransactionDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.driver.TestBackend
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The money tab's view model, made by the app's factory, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    val compose = createComposeRule()
    @get:Rule val rules: RuleChain = TestBackend.hostRules(compose)
    private val t = LegalTestPark()

    private fun list() = compose.onNode(hasScrollToNodeAction())

    @Test
    fun moneyTabListsTheParkOperationsAndAFilterNarrowsThem() {
        var opened: String? = null
        compose.setContent { MoneyScreen({}, {}, { opened = it.id }, CardConsentLink(false, {}, {})) }
        t.until { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() &&
            runCatching { list().performScrollToNode(hasText("Пополнение по СБП")) }.isSuccess }
        list().performScrollToNode(hasText("Аренда")).also { compose.onNodeWithText("Аренда").performClick() }
        compose.waitForIdle()
        assertTrue(runCatching { list().performScrollToNode(hasText("Пополнение по СБП")) }.isFailure)
        list().performScrollToNode(hasText(t.park.operations.first { it.kind == "rent_charge" }.description))
        compose.onAllNodesWithText(t.park.operations.first { it.kind == "rent_charge" }.description)[0].performClick()
        assertTrue(opened!!.startsWith("op-rent-"))
    }

    @After
    fun tearDown() = t.stub.stop()

    @Test
    fun moneyTabShowsTheParkBalanceAndOperations() = with(t) {
        val state = t.viewModel(CardViewModel::class.java).uiState.await { it.balance != null && it.operations.isNotEmpty() && it.card != null }
        assertEquals(park.balance, state.balance!!.balance, 0.001)
        assertEquals(park.operations.sortedByDescending { it.createdAt }.map { it.id }, state.operations.map { it.id })
        assertEquals(park.cards.size, state.card!!.cards.orEmpty().size)
        assertNull(state.errorMessage)
    }

    @Test
    fun anUnknownTransactionKeepsTheServerMessage() = with(t) {
        val viewModel = t.viewModel(CardViewModel::class.java)
        val error = mutableStateOf<String?>(null)
        val detail = mutableStateOf<TransactionDetail?>(null)
        runBlocking { CardLoadCoroutine(error, viewModel.dataSource, "op-none", detail).load() }
        assertEquals("Платёж не найден", error.value)
        assertNull(detail.value)
    }

    @Test
    fun payoutBlockAndCardChangeRules() {
        val payouts = PayoutAvailability(enabled = true, balance = 300.0)
        assertTrue(MoneyUiState(balance = BalanceInfo(-50.0), payouts = payouts).payoutBlockMessage!!.startsWith("Вывод откроется"))
        assertTrue(MoneyUiState(balance = BalanceInfo(0.0), payouts = payouts).payoutBlockMessage!!.startsWith("На балансе 0"))
        assertNull(MoneyUiState(balance = null, payouts = payouts).payoutBlockMessage)
        assertTrue(MoneyUiState(payouts = payouts.copy(blockers = listOf(PayoutBlocker(code = "debt")))).payoutBlockMessage != null)
        assertNull(MoneyUiState(balance = BalanceInfo(-50.0), payouts = payouts.copy(enabled = false)).payoutBlockMessage)

        val ab = CardStatus(bound = true, cards = listOf(BoundCard("a"), BoundCard("b")))
        assertFalse(CardViewModel.hasCardChanged(ab.copy(cards = listOf(BoundCard("b"))), ab))
        assertTrue(CardViewModel.hasCardChanged(ab.copy(cards = listOf(BoundCard("b"), BoundCard("c"))), ab))
        assertFalse(CardViewModel.hasCardChanged(CardStatus(bound = false), null))
    }
}

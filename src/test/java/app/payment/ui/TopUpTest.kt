package app.payment.ui

import android.os.Looper
import app.consent2.LegalTestPark
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A top-up through the app's TopUpViewModel against the stand-in bank, which pays only when a test says so. */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {
    private val t = LegalTestPark()

    @After
    fun tearDown() = t.stub.stop()

    /** Pays 1500 ₽ and lets the main clock run (the poll waits 2 s between asks) until the wait for the bank ends. */
    private fun topUp(): TopUpUiState {
        val viewModel = t.viewModel(TopUpViewModel::class.java)
        with(t) { viewModel.uiStateFlow.await { it.rates != null } }
        viewModel.start(1500)
        viewModel.startPayment()
        val opened = with(t) { viewModel.uiStateFlow.await { it.paymentUrl != null } }
        assertTrue(opened.paymentUrl!!.contains("bank/pay/" + t.park.transactions.last().orderId))
        viewModel.onPaymentPageOpened()
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.uiStateFlow.value.screen == TopUpScreenState.WAITING_FOR_BANK) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(5)
        }
        return viewModel.uiStateFlow.value
    }

    @Test
    fun unpaidTopUpEndsPending() {
        val before = t.park.balance
        val state = topUp()
        assertEquals(TopUpScreenState.PROCESSING, state.screen)
        assertEquals("pending", t.park.transactions.last().status)
        assertEquals(before, t.park.balance, 0.001)
    }

    @Test
    fun paidTopUpEndsWithTheNewBalance() {
        t.park.bankPays = true
        val before = t.park.balance
        val state = topUp()
        assertEquals(TopUpScreenState.SUCCESS, state.screen)
        assertEquals(before + 1500, state.newBalance!!, 0.001)
        assertEquals(1500.0, state.creditedAmount, 0.001)
    }
}

package app.payout

import app.consent2.LegalTestPark
import app.driver.model.CardType
import app.driver.model.Fee
import app.driver.model.Limits
import app.driver.model.PayoutQuote
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the payout jobs rest on: limits and commission, error codes, status and binding polls. */
@RunWith(RobolectricTestRunner::class)
class PayoutRulesTest {
    private val t = LegalTestPark()
    private val park get() = t.park

    @Before
    fun acceptAgency() {
        park.agency.acceptedVersion = park.agency.version
    }

    @After
    fun tearDown() = t.stub.stop()

    private fun loaded(clock: () -> Instant = { Instant.now() }) = PayoutViewModel(t.api, clock).also { vm ->
        with(t) { vm.uiState.await { it.availability != null } }
    }

    /** The form on the park's card requisite with [amount] typed. */
    private fun onCard(vm: PayoutViewModel, amount: String = "1000") {
        vm.state.update { s -> vm.withSelectedCard(s.copy(method = CardType.CARD), s.availability!!.cardRequisites.first()) }
        vm.onAmountChange(amount)
    }

    /** The same with its quote asked and its code sent. */
    private fun atCode(vm: PayoutViewModel): PayoutQuote {
        onCard(vm)
        val s = vm.state.value
        runBlocking { CommissionUpdater(vm, s, s.parseAmount()!!, s.requisite!!)(this) }
        assertEquals(PayoutStage.CODE, vm.state.value.stage)
        return vm.state.value.quote!!
    }

    @Test
    fun limitsAreCheckedInOrderAndTheDailyOnesWithTheCommission() {
        val vm = loaded()
        onCard(vm)
        val base = vm.uiState.value
        val s = base.copy(
            availability = base.availability!!.copy(available = 10_000.0, limits = Limits(100.0, 6000.0, 5000.0, 20_000.0, 3000.0), fee = Fee(1.5, 25.0)),
        )
        fun error(amount: String, cap: Double? = null) = s.copy(amountText = amount, requisiteCap = cap).validationError()
        assertTrue(error("50")!!.startsWith("Минимум для вывода"))
        assertTrue(error("6001")!!.startsWith("За один раз"))
        // 4950 + 99.25 commission passes the day's 5000; 4900 + 98.5 does not reach it.
        assertTrue(error("4950")!!.startsWith("Сегодня можно вывести ещё"))
        assertNull(error("4900"))
        assertTrue(error("3500", cap = 3000.0)!!.startsWith("На новые реквизиты"))
        assertNull(error("3500"))
        assertEquals(40.0, s.copy(amountText = "1000", availability = s.availability!!.copy(fee = Fee(1.0, 30.0))).currentCommission()!!, 0.001)
        // A quote for the typed amount and the chosen requisite overrides the tariff; another requisite makes it stale.
        val quote = PayoutQuote(63, "q", 1000.0, 0.0, 1000.0, 1000.0, s.requisite!!.id, null, true, false, null, null, null)
        assertEquals(0.0, s.copy(amountText = "1000", quote = quote).currentCommission()!!, 0.001)
        assertFalse(s.copy(amountText = "1000", quote = quote, requisite = s.requisite.copy(id = 12)).isQuoteCurrent)
        assertFalse(s.copy(amountText = "1000", quote = quote, requisiteCap = null, isBusy = true).isWithdrawable)
    }

    @Test
    fun aWrongCodeKeepsTheCodeStageAndTheKeySoTheRetryMakesOnePayout() {
        val vm = loaded()
        val quote = atCode(vm)
        val wrong = if (park.lastSmsCode == "0000") "1111" else "0000"
        runBlocking { vm.createPayout(quote, wrong) }
        assertEquals(PayoutStage.CODE, vm.state.value.stage)
        assertEquals("Неверный код", vm.state.value.codeError)
        runBlocking { vm.createPayout(quote, park.lastSmsCode) }
        assertEquals(PayoutStage.STATUS, vm.state.value.stage)
        assertEquals(1, park.payouts.size)
        assertEquals(listOf(park.payouts.single().id), vm.state.value.history.map { it.id })
    }

    @Test
    fun aRefusedQuoteReturnsToTheFormAndReloadsAvailability() {
        val vm = loaded()
        // A charge lands after the form was loaded: the park refuses the amount the form still allows.
        park.balance -= 2000
        onCard(vm)
        val s = vm.state.value
        runBlocking { CommissionUpdater(vm, s, 1000.0, s.requisite!!)(this) }
        assertEquals(PayoutStage.FORM, vm.state.value.stage)
        assertTrue(vm.state.value.formError!!.startsWith("Доступно к выплате"))
        with(t) { vm.uiState.await { it.availability!!.balance == park.balance } }
    }

    @Test
    fun aQuoteFetchedAgainWithAnotherFeeIsConfirmedAgain() {
        val vm = loaded()
        onCard(vm)
        // The quote on screen is current but has no expiry, so it is fetched again; the park's fee is not its 0.
        vm.state.update { it.copy(quote = PayoutQuote(63, "q", 1000.0, 0.0, 1000.0, 1000.0, it.requisite!!.id, null, true, false, null, null, null)) }
        val s = vm.state.value
        assertTrue(s.isQuoteCurrent)
        runBlocking { CommissionUpdater(vm, s, s.parseAmount()!!, s.requisite!!)(this) }
        assertEquals(PayoutStage.FORM, vm.state.value.stage)
        assertTrue(vm.state.value.quoteNotice!!.startsWith("Комиссия уточнена"))
        assertTrue(park.payouts.isEmpty())
    }

    @Test
    fun aLostConnectionKeepsTheCodeStage() {
        val vm = loaded()
        val quote = atCode(vm)
        t.stub.stop()
        runBlocking { vm.createPayout(quote, park.lastSmsCode) }
        assertEquals(PayoutStage.CODE, vm.state.value.stage)
        assertTrue(vm.state.value.codeError != null)
    }

    @Test
    fun theStatusPollStopsWhenThePayoutLeavesPendingAndReloadsAvailability() {
        val vm = loaded()
        runBlocking { vm.createPayout(atCode(vm), park.lastSmsCode) }
        // The bank credits the payout while the status shows.
        park.payouts.single().status = "success"
        park.balance += 1
        runBlocking { PendingCardPoller(vm)() }
        assertEquals(PayoutStatus.SUCCESS, vm.state.value.payout!!.getStatusEnum())
        assertEquals(park.balance, vm.state.value.availability!!.balance, 0.001)
    }

    @Test
    fun anExpiredCardBindingStopsItsPoll() {
        val vm = loaded(clock = { Instant.now().plus(Duration.ofHours(1)) })
        runBlocking { OpenBankPage(vm)(this) }
        assertEquals("pending", vm.state.value.cardBinding!!.status)
        runBlocking { CardStatusPoller(vm)() }
        assertEquals("expired", vm.state.value.cardBinding!!.status)
        assertEquals(1, park.requisites.count { it.kind == "card" })
    }
}

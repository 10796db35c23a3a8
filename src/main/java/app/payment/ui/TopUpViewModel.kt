package app.payment.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService2
import app.common.toUserMessage
import app.driver.model.PaymentMethod
import app.driver.model.TransactionStatus
import app.ui.screens.UiHelpers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.roundToLong

class TopUpViewModel(
    private val repository: ApiService2
) : ViewModel() {

    private companion object {
        const val POLL_INTERVAL_MS = 2_000L
        const val MAX_POLL_ATTEMPTS = 30 // ~60 с ожидания подтверждения платежа
    }

    val state = MutableStateFlow(
        TopUpUiState(
            stage = TopUpStage.Input,
            amountText = "",
            method = PaymentMethod.SBP,
            rates = null,
            recommendedAmount = null,
            isPaying = false,
            paymentUrl = null,
            creditedAmount = 0.0,
            newBalance = null,
            ratesFailed = false,
            prefilled = false,
        )
    )

    val uiStateFlow: StateFlow<TopUpUiState> = state.asStateFlow()

    init {
        loadInitialData()
    }

    // ─── Загрузка данных ─────────────────────────────────────────────────────

    private fun loadInitialData() {
        viewModelScope.launch {
            // Rates load first, so the early return below cannot skip them when the balance
            // request fails.
            loadRates()
            // Рекомендуемая сумма: ближайшая сотня, перекрывающая долг к следующему списанию.
            val balance = runCatching { repository.getBalance() }.getOrNull() ?: return@launch
            val seek = runCatching { repository.getNextCharge() }.getOrNull()
            if (seek != null) {
                val due = UiHelpers.amountDue(seek, balance.balance)
                if (due > 0.0) {
                    // Rounds up to the next hundred, so 250.4 becomes 300 and 300 stays 300.
                    val roundedUp = ceil(due / 100.0) * 100.0
                    state.update { it.copy(recommendedAmount = roundedUp) }
                }
            }
        }
    }

    private suspend fun loadRates() {
        val rates = runCatching { repository.getCommissionRates() }.getOrNull()
        state.update {
            it.copy(
                rates = rates ?: it.rates,
                ratesFailed = rates == null && it.rates == null,
            )
        }
    }

    /** Повторная загрузка тарифов. */
    fun retryRates() {
        viewModelScope.launch { loadRates() }
    }

    // ─── Поллинг статуса транзакции ──────────────────────────────────────────

    /**
     * Опрашивает транзакцию до подтверждения оплаты.
     * Возвращает статус:
     *  - SUCCESS — оплата подтверждена;
     *  - FAILED — оплата не прошла;
     *  - PENDING — статус так и не определился (бэкенд недоступен / слишком долго).
     */
    private suspend fun pollPaymentStatus(orderId: String): TransactionStatus {
        repeat(MAX_POLL_ATTEMPTS) { attempt ->
            val status = runCatching { repository.getTransactionStatus(orderId) }.getOrNull()
            // A failed request gives null and counts as an attempt like PENDING, so network errors
            // keep polling.
            if (status != null && status != TransactionStatus.PENDING) return status // SUCCESS или FAILED
            // There is no sleep after the last attempt, so the worst case is 29 delays, about 58
            // s.
            if (attempt < MAX_POLL_ATTEMPTS - 1) delay(POLL_INTERVAL_MS)
        }
        return TransactionStatus.PENDING
    }

    // ─── Основная логика оплаты ──────────────────────────────────────────────

    internal suspend fun processPayment(amount: Double, current: TopUpUiState) {
        val result = runCatching { repository.topUpBalance(amount, current.method) }
            .getOrElse { throwable ->
                state.update {
                    it.copy(
                        stage = TopUpStage.Failure(throwable.toUserMessage()),
                        isPaying = false,
                    )
                }
                // Because getOrElse is inline, this returns from processPayment, so polling never
                // starts without an order.
                return
            }

        // paymentUrl is published before polling begins, so the UI can open it while the status is
        // awaited.
        state.update {
            it.copy(
                stage = TopUpStage.Processing,
                isPaying = false,
                paymentUrl = result.paymentUrl,
            )
        }

        // Приложение не проталкивает платёж — только опрашивает исход у бэкенда.
        when (pollPaymentStatus(result.orderId)) {
            TransactionStatus.SUCCESS -> {
                // Источник истины — баланс с бэкенда, а не локальный расчёт.
                val newBalance = runCatching { repository.getBalance() }
                    .getOrNull()?.balance
                state.update { it.copy(stage = TopUpStage.Success, newBalance = newBalance) }
            }
            TransactionStatus.PENDING ->
                state.update { it.copy(stage = TopUpStage.Pending) }
            TransactionStatus.FAILED ->
                state.update {
                    it.copy(
                        stage = TopUpStage.Failure(
                            "Банк отклонил платёж — можно оплатить другим способом."
                        )
                    )
                }
        }
    }

    /**
     * Only the stage is reset. Amount, method and paymentUrl stay as they were.
     */
    fun reset() = state.update { it.copy(stage = TopUpStage.Input) }

    /** [reset] under the name the top-up screens call it by. */
    fun backToAmount() = reset()

    fun onAmountInput(text: String) {
        // Only digits are kept, up to 6, so the amount is a whole number no larger than 999999.
        val filtered = text.filter { it.isDigit() }.take(6)
        state.update { it.copy(amountText = filtered) }
    }

    /** Fills in the amount the route was opened with, once. */
    fun start(initialAmount: Long?) {
        if (initialAmount == null || state.value.prefilled) return
        state.update { it.copy(amountText = initialAmount.toString(), prefilled = true) }
    }

    fun selectAmount(amount: Double) = onAmountInput(amount.roundToLong().toString())

    fun selectMethod(method: PaymentMethod) = state.update { it.copy(method = method) }

    /** Pays the entered amount; nothing happens without an amount or rates, or while a payment starts. */
    fun startPayment() {
        val current = state.value
        val amount = current.parsedAmount ?: return
        if (current.rates == null || current.isPaying) return
        state.update { it.copy(isPaying = true, creditedAmount = amount) }
        viewModelScope.launch { processPayment(amount, current) }
    }

    /** The bank page was opened; the link is not opened again. */
    fun onPaymentPageOpened() = state.update { it.copy(paymentUrl = null) }

}

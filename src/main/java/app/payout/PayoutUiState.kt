/*
 * Holds the payout screen state as an immutable data class and derives what the screen may show
 * and allow. The typed amount goes through parseAmount into currentCommission. That function uses
 * the server quote when isQuoteCurrent confirms it matches the amount and requisite, and otherwise
 * computes the fee from the availability tariff. validationError then checks the amount plus that
 * fee against the availability limits. isWithdrawable combines this with blockers, method
 * availability, the requisite's kind and activity, and the busy flag. The other properties filter
 * availability data into offered methods, unsaved suggested cards and the card-binding status.
 */
package app.payout

import app.driver.model.CardType
import app.driver.model.DisplayFormats
import app.driver.model.Payout
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutBlocker
import app.driver.model.PayoutCardBinding
import app.driver.model.PayoutQuote
import app.driver.model.PayoutRequisite
import app.driver.model.PayoutSuggestedCard
import app.driver.model.RequestStatus
import app.driver.model.SmsCodeSession
import kotlin.math.roundToLong

/** Состояние экрана вывода денег. */
data class PayoutUiState(
    val isLoading: Boolean,
    val loadError: String?,
    val availability: PayoutAvailability?,
    val history: List<Payout>,
    val method: CardType,
    val requisite: PayoutRequisite?,
    val requisiteCap: Double?,
    val banks: List<Bank>,
    val isBanksLoading: Boolean,
    val banksError: String?,
    val isBankPickerOpen: Boolean,
    val bankQuery: String,
    val isBankSaving: Boolean,
    val amountText: String,
    val isBreakdownOpen: Boolean,
    val isWhyOpen: Boolean,
    val reserveWhy: ReserveWhy?,
    val quote: PayoutQuote?,
    val quoteNotice: String?,
    val stage: PayoutStage,
    val codeSession: SmsCodeSession?,
    val codeError: String?,
    val formError: String?,
    val isBusy: Boolean,
    val payout: Payout?,
    val statusError: String?,
    val isCancelling: Boolean,
    val openedForPayout: Boolean,
    /** Заявка на добавление дебетовой карты ([RequestStatus]); PENDING — заявка в обработке. */
    val cardBinding: PayoutCardBinding?,
    val isCardStarting: Boolean,
    val cardError: String?,
    /** Нет добавленной дебетовой карты. */
    val isDebitCardMissing: Boolean,
    val cardNotice: String?,
    /** Страница, открытая для добавления карты. */
    val cardPageUrl: String?,
    /** Реквизит, выбранный для удаления. */
    val removeCandidate: PayoutRequisite?,
    val isRemoving: Boolean,
    val isAgencyEditionOpen: Boolean,
    val refreshRequested: Boolean = false,
) {

    /** Числовое значение суммы из поля ввода (только положительное). */
    fun parseAmount(): Double? = amountText.toLongOrNull()?.takeIf { it > 0 }?.toDouble()

    /**
     * Причина, почему сумму нельзя вывести, — или null, если всё в порядке.
     */
    fun validationError(): String? {
        // parseAmount accepts only positive whole numbers, so empty text, "0" or "12.5" give null
        // and no message here; isWithdrawable still rejects them.
        val value = parseAmount() ?: return null
        val limits = availability ?: return null
        val commission = currentCommission() ?: 0.0
        val perPayout = limits.limits
        // Суточный и месячный лимиты сверяются вместе с комиссией.
        return when {
            // The first matching rule wins, so an amount below the minimum is reported before any
            // limit; a minimum or maximum of zero turns that check off.
            perPayout.minAmount > 0.0 && value < perPayout.minAmount ->
                "Минимум для вывода — " + DisplayFormats.formatMoney(perPayout.minAmount, false)
            perPayout.maxAmount > 0.0 && value > perPayout.maxAmount ->
                "За один раз можно вывести не больше " + DisplayFormats.formatMoney(perPayout.maxAmount, false)
            // Example: a fee of 15 and an amount of 1000 against a daily limit of 1000 gives 1015
            // > 1000, so the amount is refused.
            commission + value > perPayout.dailyLimit ->
                "Сегодня можно вывести ещё " + DisplayFormats.formatMoney(perPayout.dailyLimit, false)
            commission + value > perPayout.monthlyLimit ->
                "В этом месяце можно вывести ещё " + DisplayFormats.formatMoney(perPayout.monthlyLimit, false)
            // The balance check compares the amount alone, without the fee.
            value > limits.available ->
                "Можно вывести не больше " + DisplayFormats.formatMoney(limits.available, false)
            requisiteCap != null && value > requisiteCap ->
                "На новые реквизиты в первые сутки можно вывести не больше " +
                    DisplayFormats.formatMoney(requisiteCap, false) + " за раз"
            else -> null
        }
    }

    /** Блокеры с непустым текстом. */
    val validDetails: List<app.driver.model.PayoutBlocker>
        get() = (availability?.blockers ?: emptyList()).filter { it.text.isNotBlank() }

    /** Тексты блокеров. */
    val detailValues: List<String>
        get() = validDetails.map { it.text }

    /** Можно ли отправить заявку на вывод. */
    val isWithdrawable: Boolean
        get() = availability != null &&
            detailValues.isEmpty() &&
            isMethodAvailable(method) &&
            requisite != null &&
            requisite!!.payoutKind == method &&
            requisite!!.isActive &&
            parseAmount() != null &&
            validationError() == null &&
            !isBusy

    /**
     * Блокер для вывода на карту, если есть.
     */
    val cardRequisite: PayoutBlocker?
        get() {
            // Without availability there is no blocker; otherwise the first method blocker whose
            // key parses to CARD is returned.
            val block = availability ?: return null
            return block.methodBlockers.entries
                .firstOrNull { CardType.fromValue(it.key) == CardType.CARD }
                ?.value
        }

    /** Комиссия за вывод: из расчёта сервера, если он актуален, иначе по тарифу. */
    fun currentCommission(): Double? {
        val value = parseAmount() ?: return null
        // A quote matching the typed amount and requisite replaces the tariff estimate.
        if (isQuoteCurrent) return quote!!.fee
        val limits = availability ?: return null
        val fee = limits.fee
        // The tariff fee is a percentage of the amount plus a fixed part, rounded to two decimals:
        // 1001 at 1.25% with no fixed part is 12.5125, kept as 12.51; zero or negative results
        // become 0.0.
        val commission = value * fee.percent / 100 + fee.amount
        return if (commission <= 0.0) 0.0 else (commission * 100).roundToLong() / 100.0
    }

    val isQuoteCurrent: Boolean
        get() {
            val q = quote ?: return false
            val value = parseAmount() ?: return false
            // Amounts within 0.005 count as equal, so a quote for 1000.0 fits a typed 1000, while
            // 1001 makes it stale.
            if (Math.abs(q.amount - value) > 0.005) return false
            val req = requisite ?: return false
            // A quote made for another requisite is stale even when the amount matches.
            return q.requisiteId == req.id
        }

    /**
     * Keeps the order of payoutMethods and drops methods absent from knownMethods.
     */
    val availableMethods: List<CardType>
        get() = payoutMethods.filter { isMethodAvailable(it) }

    fun isMethodAvailable(m: CardType): Boolean {
        val availability = availability
        // With no availability data, no method is offered.
        return availability != null && availability.knownMethods.contains(m)
    }

    val newRequisites: List<PayoutSuggestedCard>
        get() {
            val b = availability
            val cards = b?.suggestedCards ?: emptyList()
            val cardReqs = b?.cardRequisites ?: emptyList()
            // Each saved card mask is reduced to its last four digits, e.g. "**** 1234" becomes
            // "1234".
            val savedLastFours = cardReqs
                .map { it.mask.filter { ch -> ch.isDigit() }.takeLast(4) }
                .toSet()
            return cards.filter { sc ->
                val digits = sc.displayMask().isNotBlank()
                // Suggested cards with a blank displayMask() are never listed.
                if (!digits) return@filter false
                // A blank last4 falls back to the last four digits of the mask, and the suggestion
                // is hidden when those digits match a saved card.
                val last4 = sc.last4.ifBlank { sc.mask.filter { ch -> ch.isDigit() }.takeLast(4) }
                !savedLastFours.contains(last4)
            }
        }

    /**
     * True only while the binding request reports PENDING; a null binding counts as not pending.
     */
    val isCardPending: Boolean
        get() = cardBinding?.toStatus() == RequestStatus.PENDING
}

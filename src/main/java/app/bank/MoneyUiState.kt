/*
 * Holds the money screen's state as one immutable value that is replaced by copying. Two derived
 * properties turn balance, payout and card-consent data into what the screen shows. The payout
 * property yields a debt text, an empty-balance text or null. The consent property yields
 * CardInfo.None, CardInfo.Loading or Blocked with a reason.
 */
package app.bank

import app.agreement.CardBindAsk
import app.driver.model.AnalyticsSummary
import app.driver.model.BalanceInfo
import app.driver.model.BoundCard
import app.driver.model.CardStatus
import app.driver.model.DriverExpenses
import app.driver.model.MoneyOperation
import app.driver.model.NextChargeInfo
import app.driver.model.PayoutAvailability
import java.io.File

data class MoneyUiState(
    val balance: BalanceInfo? = null,
    val nextCharge: NextChargeInfo? = null,
    val operations: List<MoneyOperation> = emptyList(),
    val card: CardStatus? = null,
    val cardCharges: List<Any> = emptyList(),
    val cardBindingUrl: String? = null,
    val awaitingCard: Boolean = false,
    val cardMessage: String? = null,
    val cardBind: CardBindAsk = CardBindAsk(false, false, false, false),
    val consentMessage: String? = null,
    val consentPdf: java.io.File? = null,
    val isConsentBusy: Boolean = false,
    val deleteCandidate: BoundCard? = null,
    val cardBusyId: String? = null,
    val cardsNotice: String? = null,
    val errorMessage: String? = null,
    val isRefreshing: Boolean = false,
    val monthSummary: AnalyticsSummary? = null,
    val monthExpenses: DriverExpenses? = null,
    val payouts: PayoutAvailability? = null,
) {
    /** Почему нельзя вывести деньги; null, если вывод выключен или доступен */
    val payoutBlockMessage: String?
        get() {
            val balanceValue = balance?.balance
            val payouts = payouts ?: return null
            if (!payouts.enabled) return null
            // The balance from balance info takes precedence over the payout's own balance. For
            // example, with a null balance and a payout balance of 500, shown is 500, so no
            // message is returned.
            val shown = balanceValue ?: payouts.balance
            return when {
                // A negative balance or any "debt" blocker gives the debt text, even when the
                // balance is positive.
                shown < 0 || payouts.blockers.any { it.code == "debt" } ->
                    "Вывод откроется после погашения долга — для этого баланс нужно пополнить"
                // Negative values were caught above, so this case means exactly zero.
                shown <= 0 ->
                    "На балансе 0 ₽ — выводить пока нечего"
                else -> null
            }
        }

    /** Можно ли отозвать согласие на списания с карты, и если нет — почему */
    val consentBlockMessage: CardInfo
        get() {
            val cardValue = card ?: return CardInfo.None
            val balanceValue = balance?.balance
            val consent = cardValue.consent
            if (consent == null || !consent.canWithdraw) return CardInfo.None

            // The card-level flag overrides the consent flag. If neither is set, revoking is
            // allowed when the balance is unknown or not negative, so a balance of -50 blocks it.
            val canRevoke = cardValue.canRevokeConsent
                ?: consent.canRevokeConsent
                ?: (balanceValue == null || balanceValue >= 0)
            if (canRevoke) return CardInfo.Loading

            // Uses the first non-blank reason, with the card's reason checked before the
            // consent's, or else the default debt text.
            return Blocked(
                listOf(cardValue.revokeBlockedReason, consent.revokeBlockedReason)
                    .firstOrNull { !it.isNullOrBlank() }
                    ?: "Отозвать согласие можно после погашения долга",
            )
        }
}

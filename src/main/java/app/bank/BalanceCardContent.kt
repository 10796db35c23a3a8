/*
 * Renders the balance card from a State<MoneyUiState>: the rounded balance, the amount of a payout
 * still in transit, the next charge with its parts and deposit note, and the top-up and withdraw
 * actions. BalanceItem puts BalanceCard inside a KitCard as a lazy list item. Every value is read
 * from state.value while composing, so each new state redraws the card.
 */
package app.bank

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.CardStatus2
import app.driver.model.DisplayFormats
import app.screens2.ActionRow
import app.screens2.KitCard
import app.ui.cards.AppFonts
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.CardColors
import kotlin.math.roundToInt

/**
 * onTopUp backs the top-up button, and the withdraw button calls formatter with true.
 */
internal class BalanceCardContent(private val onTopUp: () -> Unit, private val formatter: (Boolean) -> Unit, private val state: State<MoneyUiState>) {

    /** List item that wraps the balance card. */
    @Composable
    fun LazyItemScope.BalanceItem() {
        KitCard { BalanceCard() }
    }

    @Composable
    fun ColumnScope.BalanceCard() {
        Text(text = "БАЛАНС", color = CardColors.Cyan, style = AppFonts.createSecondaryTextStyle(11, FontWeight.Bold))
        // The balance is unwrapped with !!, so this card expects state.value.balance to be set
        // whenever it is composed.
        val balance = state.value.balance!!
        // The amount shown is rounded to whole rubles, so 1234.6 becomes 1235.0. The colour test
        // uses the unrounded value, so -0.3 is shown rounded to zero but still in Peach.
        Text(text = DisplayFormats.formatRubles(balance.balance.roundToInt().toDouble(), false), color = if (balance.balance < 0) CardColors.Peach else CardColors.Pink, style = AppFonts.createTextStyle(36, FontWeight.Bold))

        // Amount of a pending payout whose debit step is not done yet
        val payout = state.value.payouts?.activePayout
        // Only a payout whose status maps to PENDING can give an in-transit line; any other
        // status, or no payout at all, gives null.
        val inTransit = if (payout != null && payout.getStatusEnum() == CardStatus2.PENDING) {
            val debit = payout.steps.find { it.key == "debit" }
            // A missing debit step counts the same as an unfinished one. The shown amount is
            // amount plus fee, negated: amount 1000 and fee 50 are formatted as -1050.
            if (debit == null || !debit.done) "В пути: " + DisplayFormats.formatRubles(-(payout.amount + payout.fee), false) else null
        } else {
            null
        }
        if (inTransit != null) {
            Text(text = inTransit, color = CardColors.Ivory, style = AppFonts.createTextStyle(13, FontWeight.Bold))
        }

        val charge = state.value.nextCharge
        // A pause replaces the amount entirely. Otherwise the amount gets a leading minus sign,
        // and the formatted time is added only when chargeTime is known.
        val chargeText = if (charge == null) {
            null
        } else {
            val pause = charge.pause
            if (pause != null) {
                pause.text
            } else {
                val amount = charge.amount
                val chargeTime = charge.chargeTime
                if (chargeTime != null) "−" + DisplayFormats.formatRubles(amount, false) + " в " + DisplayFormats.formatTime(chargeTime) else "−" + DisplayFormats.formatRubles(amount, false)
            }
        }
        if (chargeText != null) {
            Text(text = chargeText, color = CardColors.Amber, style = AppFonts.createTextStyle(13, FontWeight.Medium))
        }

        // The breakdown appears only with two or more items; items of 300 and 200 give their two
        // formatted amounts joined by " + ".
        val items = state.value.nextCharge?.items?.takeIf { it.size > 1 }
        if (items != null) {
            Text(text = items.joinToString(" + ") { DisplayFormats.formatRubles(it.amount, false) }, color = CardColors.Cyan, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
        }

        // The deposit note is shown only when it has non-whitespace text.
        state.value.nextCharge?.deposit?.note?.takeIf { it.isNotBlank() }?.let { note ->
            ActionRow { Text(text = note, color = CardColors.MutedText, style = AppFonts.createSecondaryTextStyle(11, FontWeight.Bold)) }
        }

        PrimaryButton(text = "Пополнить", onClick = onTopUp)
        // The withdraw button needs payouts present and enabled and no block message. When a block
        // message exists, it is shown below instead, so the two never appear together.
        state.value.payouts?.takeIf { it.enabled && state.value.payoutBlockMessage == null }?.let {
            SecondaryButton(text = "Вывести", onClick = { formatter(true) })
        }

        state.value.payoutBlockMessage?.let { Text(text = it, color = CardColors.Amber, style = AppFonts.createSecondaryTextStyle(13, FontWeight.SemiBold)) }
    }
}

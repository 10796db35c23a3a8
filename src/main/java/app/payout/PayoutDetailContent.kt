/*
 * Renders two parts of the payout detail screen inside a column. The first is labeled info rows:
 * amount, fee, and, when present, recipient and creation time. The second is a three-step progress
 * timeline. The timeline finds the "debit", "bank" and "done" steps by key and combines the status
 * ordinal with each step's done flag to give every step a StepState. It then builds a StepItem per
 * step with a title, an optional hint and an optional time, and draws each one as an indicator
 * beside text.
 */
package app.payout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.Payout
import app.payout.cards.PayoutInfoRow
import app.ui.cards.KitColors
import app.payout.PayoutTexts
import app.ui.widgets.StepIndicator

/** Amount, commission, recipient and creation time of a payout. */
@Composable
internal fun ColumnScope.PayoutDetailContent(payout: Payout) {
    PayoutInfoRow("Сумма", DisplayFormats.formatMoney(payout.amount, false), false)
    PayoutInfoRow("Комиссия", DisplayFormats.formatMoney(payout.fee, false), false)
    // A blank recipient mask counts as absent, so no empty row is drawn.
    val recipient = payout.recipientMask.takeUnless { it.isBlank() }
    if (recipient != null) {
        PayoutInfoRow("Получатель", recipient, false)
    }
    val createdAt = payout.createdAt
    if (createdAt != null) {
        PayoutInfoRow("Создан", DisplayFormats.formatDateTime(createdAt, true), false)
    }
}

/** Progress of a payout through debiting, bank transfer and crediting. */
@Composable
internal fun ColumnScope.PayoutStepsContent(payout: Payout) {
    val steps = payout.steps
    // A step missing from the list stays null and counts as not completed below.
    val debit = steps.firstOrNull { it.key == "debit" }
    val bank = steps.firstOrNull { it.key == "bank" }
    val done = steps.firstOrNull { it.key == "done" }
    val debitCompleted = debit != null && debit.done
    val bankCompleted = bank != null && bank.done

    val debitState: StepState
    val bankState: StepState
    val doneState: StepState
    // Ordinal 1 marks every step done. Ordinals 2 and 3 put the failure on the bank step if
    // debiting finished, otherwise on debit. For example, ordinal 0 with debit done and
    // hasBankError set gives DONE, FAILED, WAITING.
    when (payout.getStatusEnum().ordinal) {
        0 -> if (debitCompleted) {
            debitState = StepState.DONE
            bankState = if (payout.hasBankError) StepState.FAILED else StepState.CURRENT
            doneState = StepState.WAITING
        } else {
            // While the payout awaits approval, debiting is shown as waiting rather than as the
            // current step.
            debitState = if (payout.state == "awaiting_approval") StepState.WAITING else StepState.CURRENT
            bankState = StepState.WAITING
            doneState = StepState.WAITING
        }
        1 -> {
            debitState = StepState.DONE
            bankState = StepState.DONE
            doneState = StepState.DONE
        }
        2, 3 -> if (debitCompleted) {
            debitState = StepState.DONE
            bankState = StepState.FAILED
            doneState = StepState.WAITING
        } else {
            debitState = StepState.FAILED
            bankState = StepState.WAITING
            doneState = StepState.WAITING
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Detail after the "debiting" prefix of the status text, capitalized, or a generic hint
    val debitHint = payout.statusText
        .takeIf { it.startsWith("Списываем с баланса, ") }
        ?.removePrefix("Списываем с баланса, ")
        ?.trim()
        ?.trimEnd('.')
        ?.takeUnless { it.isBlank() }
        ?.replaceFirstChar { it.uppercaseChar() }
        ?: "Иногда это занимает до 10 минут"

    // The debit hint appears only on the current debit step. For example, "Списываем с баланса,
    // ждём банк." yields "Ждём банк". The bank hint appears only for a current, non-instant
    // transfer. Bank time needs both the step's done flag and DONE state, so ordinal 1 with an
    // unfinished bank step shows no time. Done time falls back to completedAt.
    val items = listOf(
        StepItem(
            if (debitState == StepState.DONE) "Списали с баланса" else "Списываем с баланса",
            if (debitState == StepState.CURRENT) debitHint else null,
            debitState,
            if (debitState == StepState.DONE) debit?.at else null
        ),
        StepItem(
            "Банк отправляет",
            if (bankState == StepState.CURRENT && !payout.isInstant) "Иногда несколько минут" else null,
            bankState,
            if (bankCompleted && bankState == StepState.DONE) bank?.at else null
        ),
        StepItem(
            "Зачислено",
            null,
            doneState,
            if (doneState == StepState.DONE) done?.at ?: payout.completedAt else null
        )
    )

    // Each step is one row: the indicator, then a text column weighted to take the remaining
    // width, then the time at the end.
    for (step in items) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StepIndicator(step.state)
            Column(modifier = Modifier.weight(1f, fill = true)) {
                // Waiting steps use the secondary color, and the current step is set SemiBold
                // instead of Medium.
                Text(
                    text = step.title,
                    color = if (step.state == StepState.WAITING) KitColors.textSecondary else KitColors.textPrimary,
                    style = PayoutTexts.style(
                        15,
                        if (step.state == StepState.CURRENT) FontWeight.SemiBold else FontWeight.Medium
                    )
                )
                val subtitle = step.subtitle
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = KitColors.textSecondary,
                        style = PayoutTexts.style(12, FontWeight.Normal)
                    )
                }
            }
            // The time is only set for steps in DONE state, as decided when the items were built.
            val time = step.time
            if (time != null) {
                Text(
                    text = DisplayFormats.formatTime(time),
                    color = KitColors.textMuted,
                    style = PayoutTexts.numericStyle(13, FontWeight.Normal)
                )
            }
        }
    }
}

/*
 * Draws the charge summary for one chosen return day. It shows the day's note in bold, coloured by
 * tier when the day has penalty days, then a line explaining what will be charged. The explanation
 * is chosen with blockedReason first, then earlyReturn, then penalty days, and otherwise says
 * there is no downtime.
 */
package app.account

import app.driver.model.CarReturnDay
import app.driver.model.DisplayFormats
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens.PayoutUiHelpers
import app.ui.screens2.Text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

class RentalSummaryContent(
    val item: CarReturnDay,
    val blockedReason: String?,
    val earlyReturn: Boolean,
    val fallbackText: String,
    val amount: Double,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows it.
        if ((changed and 17) != 16 || !composer.skipping) {
            // With no penalty days the note keeps the primary colour, whatever its tier.
            Text(
                item.note,
                null,
                if (item.penaltyDays > 0) PayoutUiHelpers.tierColors(item.tier) else CardColors.textPrimary,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                AppFonts.createTextStyle(13, FontWeight.Bold),
                composer,
                0,
                0,
                65530,
            )
            // A non-null blockedReason wins even on an early return, and is appended after the
            // fixed prefix. Example: with blockedReason null, earlyReturn false, penaltyDays 2 and
            // a blank fallbackText, the text opens with the day-rent sentence built from amount,
            // then the downtime and refund wording. A non-blank fallbackText replaces only that
            // first sentence, and amount is then unused.
            val text = blockedReason?.let { reason -> "До решения сотрудника плата не удерживается. $reason" }
                ?: if (earlyReturn) "Плата за досрочный возврат не удерживается."
                else if (item.penaltyDays > 0) {
                    "${fallbackText.ifBlank { "Сутки аренды — ${DisplayFormats.formatRubles(amount, false)}." }} Столько машина простоит, пока её готовят к следующему водителю. Спишется сразу после отправки заявки. Если отменить заявку — сумма вернётся."
                } else {
                    "Парк успеет подготовить машину к следующему водителю — простоя нет."
                }
            Text(
                text,
                null,
                CardColors.textSecondary,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                AppFonts.createTextStyle(12, FontWeight.Medium),
                composer,
                384,
                0,
                65530,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

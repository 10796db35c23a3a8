/*
 * Three stateless composables draw parts of the payout edition screen: a note on how an edition
 * can be accepted, and header content for discount and streak accordion items. Both headers lay
 * out a title, a trailing indicator and a chevron for the caller's expanded flag in one full-width
 * row. They then emit further content after that row into the caller's layout.
 */
package app.payout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.driver.model.PayoutAgencyEdition
import app.shift.DiscountModel
import app.shift.StreakModel
import app.shift.chevronIcon
import app.shift.drawDayRow
import app.shift.drawStatusText
import app.shift.drawStreakCount
import app.shift.labelValueRow
import app.shift.streakText
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** Note explaining how the edition can be accepted. */
@Composable
fun BodyText(smsRequired: Boolean, edition: PayoutAgencyEdition) {
    // When SMS is required, this fixed code instruction is shown even if the edition carries its
    // own acceptNote.
    val textLine = if (smsRequired) {
        "Чтобы принять редакцию, получите код из SMS и введите его на следующем шаге"
    } else {
        // A blank or whitespace-only acceptNote falls back to the default text.
        edition.acceptNote.ifBlank { "Принять редакцию можно в парке" }
    }
    Text(textLine, color = CardColors.TextSecondary, style = AppFonts.style(13, FontWeight.Medium))
}

/** Accordion content for a discount: header row and optional details below. */
@Composable
fun DiscountHeader(discount: DiscountModel, expanded: Boolean) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val title = buildAnnotatedString {
            append("Скидка")
            val amount = discount.amount
            // Without an amount the title is just the word, with no trailing space or accent span.
            if (amount != null) {
                withStyle(SpanStyle(color = CardColors.Accent)) {
                    append(" " + amount)
                }
            }
        }
        // weight(1f) gives the title all leftover width, which pushes the badge and chevron to the
        // right edge.
        Text(title, Modifier.weight(1f), color = CardColors.TextPrimary, style = AppFonts.style(15, FontWeight.ExtraBold))
        discount.badge?.let { drawStatusText(it) }
        chevronIcon(expanded)
    }
    // Details sit outside the Row, so they follow it in the parent layout rather than sharing its
    // line.
    discount.details?.let { labelValueRow(it, Modifier.padding(top = 8.dp)) }
}

/** Accordion content for a streak: header row and the day row below. */
@Composable
fun StreakHeader(streak: StreakModel, expanded: Boolean) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        streakText(streak, Modifier.weight(1f))
        drawStreakCount(streak)
        chevronIcon(expanded)
    }
    drawDayRow(streak, Modifier.padding(top = 10.dp))
}

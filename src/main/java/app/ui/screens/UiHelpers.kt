package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.NextChargeInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.driver.model.CarReturnDay
import app.driver.model.CarReturnOptions
import app.driver.model.DisplayFormats
import app.ui.cards.CardColors
import app.ui.screens2.compose
import java.time.YearMonth
import app.ui.cards.KitColors
import app.ui.cards.KitText

object UiHelpers {
    /** What the balance lacks for the next charge; zero or less when it covers it. */
    fun amountDue(next: NextChargeInfo, balance: Double): Double = next.amount - balance

    /** The SHA-256 of a document's text, under the text. */
    @JvmStatic
    @Composable
    fun Sha256Section(sha256: String) = Text("SHA-256: $sha256", color = KitColors.textMuted, style = KitText.style(11, FontWeight.Normal))

    /** A calendar's month button, [label] "‹" or "›", to [month]; open only when the park offers a day of that month. */
    @JvmStatic
    fun MonthNavButton(changed: Int, onMonth: (Any?) -> Unit, label: String, month: YearMonth, options: CarReturnOptions, composer: Composer) =
        composer.compose { MonthNavButton(label, options, month, onMonth) }

    @Composable
    fun MonthNavButton(label: String, options: CarReturnOptions, month: YearMonth, onMonth: (Any?) -> Unit) {
        val offered = options.days.any { it.date.startsWith(month.toString()) }
        TextButton({ onMonth(month) }, enabled = offered) { Text(label, style = KitText.style(18, FontWeight.Bold)) }
    }

    /** The month's days in weeks from Monday (the compiled form). */
    @JvmStatic
    fun CalendarGrid(changed: Int, onSelect: (Any?) -> Unit, selectedDate: String, month: YearMonth, options: CarReturnOptions, composer: Composer) =
        composer.compose { CalendarGrid(options, month, selectedDate, onSelect) }

    /** The month's days in weeks from Monday; a day the park offers with free hours can be picked ([onSelect] gets its date). */
    @Composable
    fun CalendarGrid(options: CarReturnOptions, month: YearMonth, selectedDate: String, onSelect: (Any?) -> Unit) {
        val cells = List(month.atDay(1).dayOfWeek.value - 1) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            cells.chunked(7).forEach { week ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    (week + List(7 - week.size) { null }).forEach { date ->
                        Box(Modifier.weight(1f)) {
                            if (date != null) {
                                val day = options.days.find { it.date == date.toString() } ?: CarReturnDay(date.toString())
                                AmountSection(day, day.penaltyAmount, date.dayOfMonth.toString(), !day.freeHours.isNullOrEmpty(), selectedDate,
                                    day.freeHours?.size, onSelect)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One day of the return calendar: its number [label] on its tier's colour, the fee [amount] under it when there is one, the
     * picked day marked; [freeHours] is read out to accessibility. Its compiled form is what FormAction restarts.
     */
    @JvmStatic
    @Composable
    fun AmountSection(day: CarReturnDay, amount: Double, label: String, enabled: Boolean, selectedDate: String, freeHours: Int?,
        onSelect: (Any?) -> Unit) {
        val selected = day.date == selectedDate
        val background = if (selected) CardColors.SelectedBackground else if (enabled) PayoutUiHelpers.tierColors(day.tier) else Color.Transparent
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(background).clickable(enabled) { onSelect(day.date) }
                .semantics { if (freeHours != null) stateDescription = "свободных часов: $freeHours" }.padding(vertical = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(label, color = if (selected) CardColors.SelectedText else if (enabled) KitColors.textPrimary else KitColors.textMuted,
                style = KitText.style(14, FontWeight.SemiBold))
            if (enabled && amount > 0) Text(DisplayFormats.formatRubles(amount, false), color = KitColors.textMuted, style = KitText.style(9, FontWeight.Normal))
        }
    }

    /** The bound cards under the card status; the main card is marked, a disabled list is muted. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun CardList(status: app.driver.model.CardStatus, cards: List<app.driver.model.BoundCard>, enabled: Boolean) {
        androidx.compose.foundation.layout.Column {
            cards.forEach { card ->
                androidx.compose.material3.Text(
                    card.mask.ifBlank { "•••• " + card.last4 } + if (card.isPrimary) " · основная" else "",
                    color = if (enabled && status.bound) app.ui.cards.KitColors.textPrimary else app.ui.cards.KitColors.textMuted,
                )
            }
        }
    }
}

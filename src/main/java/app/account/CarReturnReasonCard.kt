/*
 * Builds the pieces of the car return screen for one day: a dated section header, a rental summary
 * row, a prompt and a four-column grid of that day's free hours. Taps on hours are reported
 * through onHourClick. The grid only highlights whichever hour the caller passes as selectedHour,
 * so the caller must store the tapped hour and pass it back for the highlight to move. A separate
 * composable draws one return reason as a radio choice that cannot be picked while the reason is
 * unavailable.
 */
package app.account

import app.driver.model.CarReturnDay
import app.driver.model.DisplayFormats
import app.screens2.ActionRow
import app.screens2.OnboardingScreens.SectionHeader
import app.ui.cards.CardColors
import app.ui.cards.AppFonts
import app.ui.screens.HourCell
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import java.time.LocalDate
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.Role
import java.time.format.DateTimeFormatter

@Composable
internal fun ColumnScope.CarReturnReasonCard(
    day: CarReturnDay,
    label: String?,
    isSelected: Boolean,
    reasonCode: String,
    price: Double,
    selectedHour: Int?,
    onHourClick: (Int) -> Unit
) {
    // LocalDate.parse accepts only ISO year-month-day text and throws on anything else; the header
    // then shows day number, month name and weekday in Russian.
    val dateLabel = DateTimeFormatter.ofPattern("d MMMM, EEEE", DisplayFormats.russianLocale).format(LocalDate.parse(day.date))

    SectionHeader(dateLabel)
    ActionRow {
        Column { RentalSummaryContent(day, label, isSelected, reasonCode, price).invoke(this, currentComposer, 0) }
    }

    Text(
        "Во сколько будет удобно привезти машину?",
        color = CardColors.textSecondary,
        style = AppFonts.createSecondaryTextStyle(13, FontWeight.Bold)
    )

    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // A null hour list becomes empty, so the grid then draws no rows rather than failing.
        val freeHours = day.freeHours.orEmpty()
        // Splitting into rows of four means ten free hours give rows of 4, 4 and 2, and the last
        // row gets two spacers.
        freeHours.chunked(4).forEach { rowHours ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                rowHours.forEach { hour ->
                    HourCell(
                        hour = hour,
                        isSelected = selectedHour == hour,
                        modifier = Modifier.weight(1f),
                        onClick = onHourClick
                    )
                }
                // Pad a short last row so the cells keep the same width
                repeat(4 - rowHours.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }

}

/** One return reason to choose; a reason the park does not offer now cannot be chosen. */
@Composable
fun returnReasonOption(reason: app.driver.model.ReturnReason, selected: Boolean, onClick: () -> Unit) {
    // The whole row, title and hint included, is the click target, and with enabled false it
    // ignores taps entirely.
    Row(
        Modifier.fillMaxWidth().selectable(selected, enabled = reason.available, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio gets no click handler of its own, so taps reach only the row's selectable and
        // onClick runs once per tap.
        RadioButton(selected, onClick = null, enabled = reason.available)
        Column {
            Text(reason.title, color = CardColors.textPrimary)
            // The hint line is drawn only when the reason has one.
            reason.hint?.let { Text(it, color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal)) }
        }
    }
}

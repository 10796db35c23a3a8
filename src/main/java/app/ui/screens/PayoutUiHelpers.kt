package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.driver.model.CarReturnOptions
import app.ui.cards.AppFonts
import app.ui.screens2.compose
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The car return's calendar parts. */
object PayoutUiHelpers {
    /** The colour of a return day's tier: a charge, a possible charge (the reason is reviewed), or none. */
    fun tierColors(tier: String): Color = when (tier) {
        "penalty" -> CardColors.Peach
        "penalty_low" -> CardColors.Sky
        else -> CardColors.Ivory
    }

    /*
     * The car return's month calendar, in the compiled form the decompiled card (DocumentsCard) calls:
     * the composer and the changed flags (which these do not need) stand where R8 left them.
     */

    /** The calendar's month line: the month, and the buttons to the month before and after. */
    fun CarReturnCard(options: CarReturnOptions, month: YearMonth, onMonth: (Any?) -> Unit, composer: Composer, changed: Int) =
        composer.compose {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                UiHelpers.MonthNavButton("‹", options, month.minusMonths(1), onMonth)
                Text(monthFormat.format(month).replaceFirstChar { it.uppercase() }, Modifier.weight(1f), color = CardColors.textPrimary,
                    textAlign = TextAlign.Center, style = AppFonts.secondaryFont(15, FontWeight.Bold))
                UiHelpers.MonthNavButton("›", options, month.plusMonths(1), onMonth)
            }
        }

    /** The weekdays over the calendar's columns, Monday first. */
    fun returnDateSection(changed: Int, composer: Composer) = composer.compose {
        Row(Modifier.fillMaxWidth()) {
            listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс").forEach {
                Text(it, Modifier.weight(1f), color = CardColors.textSecondary, textAlign = TextAlign.Center, style = AppFonts.secondaryFont(12, FontWeight.Medium))
            }
        }
    }

    /** The month's days to pick the return date on, then the picked day's note. */
    fun SelectionModeDialog(changed: Int, onSelect: (Any?) -> Unit, selectedDate: String, month: YearMonth, options: CarReturnOptions,
        composer: Composer) = composer.compose {
        UiHelpers.CalendarGrid(options, month, selectedDate, onSelect)
        options.days.find { it.date == selectedDate }?.note?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = CardColors.textSecondary, style = AppFonts.secondaryFont(12, FontWeight.Medium))
        }
    }

    /** What the days' colours mean. */
    fun ReturnInspectionSlotSection(options: CarReturnOptions, composer: Composer, changed: Int) = composer.compose {
        options.legend.forEach { item ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Box(Modifier.size(10.dp).clip(CircleShape).background(tierColors(item.tier)))
                Text(item.title, color = CardColors.textSecondary, style = AppFonts.secondaryFont(12, FontWeight.Medium))
            }
        }
    }

    private val monthFormat = DateTimeFormatter.ofPattern("LLLL yyyy", Locale("ru"))
}

/** One free hour of a return day, "12:00"; the selected one is filled. */
@Composable
fun HourCell(hour: Int, isSelected: Boolean, modifier: Modifier, onClick: (Int) -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier.clip(shape).background(if (isSelected) CardColors.SelectedBackground else CardColors.cardBackground)
            .border(1.dp, CardColors.InactiveBorder, shape).clickable { onClick(hour) }.padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("$hour:00", color = if (isSelected) CardColors.SelectedText else CardColors.textPrimary)
    }
}

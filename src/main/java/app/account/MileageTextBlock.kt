/*
 * Formats a distance value for the car screen. Kinds 0 and 1 draw a small grey label over the
 * distance in kilometres; any other kind hands the value to the trips distance card.
 */
package app.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.DisplayFormats
import app.trips.TripSummary
import app.ui.cards.AppFonts
import app.ui.cards.ColorTokens

/**
 * 0 — distance driven today. 1 — odometer. Otherwise the distance list item.
 */
class MileageTextBlock(
    private val value: Double,
    private val kind: Int,
) {

    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                Text("Сегодня", color = ColorTokens.SECONDARY, style = AppFonts.createRegularTextStyle(12, FontWeight.Normal))
                // The value goes through DisplayFormats.formatAmount with 0 as its second
                // argument, and the kilometre suffix is added here rather than by the formatter.
                Text(DisplayFormats.formatAmount(value, 0) + " км", color = ColorTokens.TITLE, style = AppFonts.createTextStyle(18, FontWeight.SemiBold))
            }
            1 -> {
                // Same styling and formatting as kind 0; only the label differs.
                Text("Пробег", color = ColorTokens.SECONDARY, style = AppFonts.createRegularTextStyle(12, FontWeight.Normal))
                Text(DisplayFormats.formatAmount(value, 0) + " км", color = ColorTokens.TITLE, style = AppFonts.createTextStyle(18, FontWeight.SemiBold))
            }
            else -> {
                // The whole layout for this kind comes from the trips card; this class adds
                // nothing around it.
                TripSummary.DistanceCard(value)
            }
        }
    }
}

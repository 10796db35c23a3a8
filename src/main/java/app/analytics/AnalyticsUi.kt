package app.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.PeriodSelection
import app.ui.cards.KitColors
import app.ui.cards.KitRadii
import app.ui.cards.KitText
import app.ui.cards.KitTypography
import app.ui.screens2.label
import kotlin.math.roundToInt

/** Analytics cards. */
object AnalyticsUi {

    /** Net income per hour on the line in the selected period. */
    @Composable
    fun IncomeCard(selection: PeriodSelection, hourly: Double) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(KitRadii.card)).background(KitColors.surface).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text("В час чистыми " + selection.period.label, color = KitColors.textMuted, style = KitTypography.caption)
            Text(DisplayFormats.formatAmount(hourly.roundToInt().toDouble(), 0) + " ₽", color = KitColors.accent,
                style = KitText.numberStyle(24, FontWeight.SemiBold))
        }
    }
}

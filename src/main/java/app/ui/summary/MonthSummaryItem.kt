package app.ui.summary

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import app.bank.MoneyUiState
import app.driver.model.AnalyticsSummary
import app.driver.model.DisplayFormats
import app.screens2.KitCard
import app.ui.cards.AppFonts
import app.ui.cards.KitColors

/** The month's figures: orders, revenue, net income and, once loaded, what was paid out. */
@Composable
fun MonthSummaryItem(summary: AnalyticsSummary, state: State<MoneyUiState>) {
    KitCard {
        Text("ЗА МЕСЯЦ", color = KitColors.textSecondary, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Bold))
        Text(DisplayFormats.formatOrders(summary.orders) + " · " + DisplayFormats.formatRubles(summary.revenue, false), color = KitColors.textPrimary, style = AppFonts.createSecondaryTextStyle(15, FontWeight.Medium))
        Text("Чистыми " + DisplayFormats.formatRubles(summary.netIncome, false), color = KitColors.positiveText, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium))
        state.value.monthExpenses?.takeIf { it.paidOut > 0 }?.let {
            Text("Выведено " + DisplayFormats.formatRubles(it.paidOut, false), color = KitColors.textMuted, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal))
        }
    }
}

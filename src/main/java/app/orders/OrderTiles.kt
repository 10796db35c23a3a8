package app.orders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.CashOrdersState
import app.driver.model.DisplayFormats
import app.driver.model.ShiftLastOrder
import app.driver.model.ShiftState
import app.driver.model.ShiftSurge
import app.model.RideStatus
import app.model.RouteInfo
import app.shift.animatedSwitch
import app.ui.theme.AppColors
import app.ui.theme.AppType
import java.util.Locale

/** The demand near the driver is the shift's surge. */
val ShiftState.demand: ShiftSurge? get() = surge

/** Cash orders are taken while the switch the shift tab shows as «Заказы за наличные» is on. */
val CashOrdersState.acceptsCash: Boolean get() = enabled

/** The demand tile's figure: the surge as "×1.4". */
@Composable
fun DemandTileContent(demand: ShiftSurge) {
    val value = "×" + String.format(Locale.US, "%.2f", demand.value).trimEnd('0').trimEnd('.')
    Text(value, color = AppColors.TextPrimary, style = AppType.text(17, FontWeight.ExtraBold))
}

/** The last order's price and when it ended. */
@Composable
fun LastOrderTileContent(lastOrder: ShiftLastOrder) {
    Text(DisplayFormats.formatRubles(lastOrder.price, false), color = AppColors.TextPrimary, style = AppType.text(17, FontWeight.ExtraBold))
    Text(DisplayFormats.formatTime(lastOrder.endedAt), color = AppColors.TextSecondary, style = AppType.text(12, FontWeight.SemiBold))
}

/** The cash switch; it is greyed while the change is sent. */
@Composable
fun CashTileContent(cash: CashOrdersState, isUpdating: Boolean) {
    animatedSwitch(checked = cash.acceptsCash, enabled = !isUpdating)
}

/** The ride's status line and its detail. */
@Composable
fun RideStatusRows(status: RideStatus) {
    Text(status.title, color = AppColors.TextPrimary, style = AppType.text(14, FontWeight.SemiBold))
    status.detail?.let { Text(it, color = AppColors.TextSecondary, style = AppType.text(12, FontWeight.Medium)) }
}

/** The route's length and time. */
@Composable
fun RouteInfoRows(route: RouteInfo) {
    val distance = String.format(Locale.US, "%.1f", route.distanceKm).replace('.', ',') + " км"
    Text(distance, color = AppColors.TextPrimary, style = AppType.text(14, FontWeight.SemiBold))
    Text("${route.durationMin} мин", color = AppColors.TextSecondary, style = AppType.text(12, FontWeight.Medium))
}

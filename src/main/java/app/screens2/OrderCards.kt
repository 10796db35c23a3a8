package app.screens2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.model.ShiftState as Shift
import app.model.Order
import app.model.RideStatus
import app.model.RouteInfo
import app.orders.CashTileContent
import app.orders.DemandTileContent
import app.orders.LastOrderTileContent
import app.orders.RideStatusRows
import app.orders.RouteInfoRows
import app.orders.acceptsCash
import app.orders.demand
import app.ui.components.PulseDot
import app.ui.theme.AppColors
import app.ui.theme.AppType
import app.ui.theme.ExtraColors
import java.util.Locale

@Composable
fun OrderStatusBlock(status: RideStatus) {
    DividedSection { RideStatusRows(status) }
}

@Composable
fun OrderDetails(order: Order) {
    // Without a destination, the connector and the end dot are dimmed.
    val hasDestination = order.destinationAddress != null
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.padding(top = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(Modifier.size(8.dp).background(AppColors.TextTertiary, CircleShape))
            Box(
                Modifier
                    .width(2.dp)
                    .height(24.dp)
                    .background(if (hasDestination) AppColors.Accent else AppColors.Accent.copy(alpha = 0.3f)),
            )
            Box(
                Modifier
                    .size(9.dp)
                    .background(if (hasDestination) AppColors.Accent else AppColors.Muted, CircleShape),
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                order.pickupAddress
                    ?: "\u0410\u0434\u0440\u0435\u0441 \u043f\u043e\u0434\u0430\u0447\u0438 \u0443\u0442\u043e\u0447\u043d\u044f\u0435\u0442\u0441\u044f",
                color = ExtraColors.Subtitle,
                style = AppType.text(13, FontWeight.Medium),
            )
            Text(
                order.destinationAddress
                    ?: "\u0422\u043e\u0447\u043a\u0430 \u0411 \u043f\u043e\u043a\u0430 \u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430",
                color = if (hasDestination) AppColors.TextPrimary else AppColors.TextTertiary,
                style = AppType.text(18, FontWeight.Bold),
            )
        }
    }
}

@Composable
fun PaymentToggleSection(
    shift: Shift,
    isUpdating: Boolean,
    hint: String?,
    onToggleCash: (Boolean) -> Unit,
) {
    val cash = shift.cash
    val lastOrder = shift.lastOrder
    val demand = shift.demand
    // With none of the three tiles, nothing is drawn, not even the hint.
    if (demand == null && lastOrder == null && cash == null) {
        return
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // IntrinsicSize.Max combined with fillMaxHeight gives every tile the height of the
        // tallest.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Equal weights split the width among the tiles present, so two tiles get half each.
            val tileModifier = Modifier.weight(1f).fillMaxHeight()
            if (demand != null) {
                TitledSection("\u0421\u043f\u0440\u043e\u0441 \u0440\u044f\u0434\u043e\u043c", tileModifier) {
                    DemandTileContent(demand)
                }
            }
            if (lastOrder != null) {
                TitledSection("\u041f\u0440\u043e\u0448\u043b\u044b\u0439 \u0437\u0430\u043a\u0430\u0437", tileModifier) {
                    LastOrderTileContent(lastOrder)
                }
            }
            if (cash != null) {
                TitledSection(
                    "\u041d\u0430\u043b\u0438\u0447\u043d\u044b\u0435",
                    tileModifier,
                    Modifier.toggleable(
                        value = cash.acceptsCash,
                        enabled = !isUpdating,
                        role = Role.Switch,
                        onValueChange = onToggleCash,
                    ),
                ) {
                    CashTileContent(cash, isUpdating)
                }
            }
        }
        if (hint != null) {
            Text(hint, color = AppColors.Hint, style = AppType.text(12, FontWeight.SemiBold))
        }
    }
}

@Composable
fun EmptyOrderPlaceholder() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(AppColors.Surface)
            .padding(horizontal = 16.dp, vertical = 18.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PulseDot(AppColors.Live, 12.dp, true, null)
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                "\u0416\u0434\u0451\u043c \u0437\u0430\u043a\u0430\u0437",
                color = AppColors.TextPrimary,
                style = AppType.text(17, FontWeight.ExtraBold),
            )
            Text(
                "\u043f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u0437\u0434\u0435\u0441\u044c, \u043a\u0430\u043a \u0442\u043e\u043b\u044c\u043a\u043e \u043f\u0440\u0438\u0434\u0451\u0442",
                color = ExtraColors.Subtitle,
                style = AppType.text(13, FontWeight.Medium),
            )
        }
    }
}

@Composable
fun RouteSection(route: RouteInfo) {
    DividedSection { RouteInfoRows(route) }
}

@Composable
fun OrderCard(order: Order) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(AppColors.Surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unknown status values fall back to a generic title.
            val title = when (order.status) {
                "driving" -> "\u0415\u0434\u0435\u043c \u043d\u0430 \u043f\u043e\u0434\u0430\u0447\u0443"
                "waiting" -> "\u0416\u0434\u0451\u043c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"
                "transporting" -> "\u0412\u0435\u0437\u0451\u043c \u043a\u043b\u0438\u0435\u043d\u0442\u0430"
                else -> "\u0417\u0430\u043a\u0430\u0437"
            }
            Text(
                title.uppercase(Locale.ROOT),
                Modifier.weight(1f),
                color = AppColors.TextSecondary,
                style = AppType.text(12, FontWeight.ExtraBold).copy(letterSpacing = 0.6.sp),
            )
            // Unknown tariff and payment ids are shown as received. Null ones are dropped by
            // listOfNotNull, and with both null the chip is hidden.
            val tariff = when (val tariffId = order.tariff) {
                "econom" -> "\u042d\u043a\u043e\u043d\u043e\u043c"
                "business" -> "\u0411\u0438\u0437\u043d\u0435\u0441"
                "comfort_plus" -> "\u041a\u043e\u043c\u0444\u043e\u0440\u0442+"
                "comfort" -> "\u041a\u043e\u043c\u0444\u043e\u0440\u0442"
                else -> tariffId
            }
            // "card" and "cashless" share the same label.
            val payment = when (val paymentId = order.paymentMethod) {
                "card" -> "\u043a\u0430\u0440\u0442\u043e\u0439"
                "cash" -> "\u043d\u0430\u043b\u0438\u0447\u043d\u044b\u043c\u0438"
                "corp" -> "\u043a\u043e\u0440\u043f\u043e\u0440\u0430\u0442\u0438\u0432\u043d\u044b\u0439"
                "cashless" -> "\u043a\u0430\u0440\u0442\u043e\u0439"
                else -> paymentId
            }
            val details = listOfNotNull(tariff, payment)
            val detailsText = if (details.isEmpty()) null else details.joinToString(" \u00b7 ")
            if (detailsText != null) {
                Text(
                    detailsText,
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.SurfaceVariant)
                        .padding(horizontal = 9.dp, vertical = 5.dp),
                    color = AppColors.TextSecondary,
                    style = AppType.text(11, FontWeight.Bold),
                )
            }
        }
        OrderDetails(order)
        val rideStatus = order.rideStatus
        // Ride status takes precedence; the route is shown only when there is none.
        if (rideStatus != null) {
            OrderStatusBlock(rideStatus)
        } else {
            val route = order.route
            if (route != null) {
                RouteSection(route)
            }
        }
        if (order.destinationAddress == null) {
            Text(
                "\u041a\u0443\u0434\u0430 \u0435\u0434\u0435\u043c \u0438 \u043f\u043e \u043a\u0430\u043a\u043e\u043c\u0443 \u0442\u0430\u0440\u0438\u0444\u0443 \u2014 \u0441\u0442\u0430\u043d\u0435\u0442 \u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e \u0447\u0443\u0442\u044c \u043f\u043e\u0437\u0436\u0435",
                color = AppColors.TextTertiary,
                style = AppType.text(12, FontWeight.Medium),
            )
        }
    }
}

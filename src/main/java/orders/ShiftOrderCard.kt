package orders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.DisplayFormats
import app.driver.model.ShiftOrder
import app.screens2.KitCard
import app.shift.ComposeLambda
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast

/** The order the driver is on: its route and car, then the order's price and its estimate. */
@Composable
fun ShiftOrderCard(order: ShiftOrder) {
    KitCard {
        Text("Заказ", color = CardColors.textPrimary, style = AppFonts.text(15, FontWeight.SemiBold))
        val route = listOfNotNull(order.addressFrom, order.addressTo).joinToString(" → ")
        if (route.isNotEmpty()) Text(route, color = CardColors.textPrimary, style = AppFonts.text(14, FontWeight.Normal))
        val details = listOfNotNull(order.category, order.paymentMethod, order.carInfo, order.bookedAt?.let(DisplayFormats::formatTime))
        if (details.isNotEmpty()) Text(details.joinToString(" · "), color = CardColors.textSecondary, style = AppFonts.text(12, FontWeight.Medium))
    }
    // Cases 2 and 1 of the shift screen's content lambdas: the order's price with its surge, and the estimate from similar trips.
    order.price?.let { KitCard(content = ComposeLambda(2, it).unsafeCast()) }
    order.estimate?.let { KitCard(content = ComposeLambda(1, it).unsafeCast()) }
}

/** The compiled form ComposeLambda calls. */
@JvmName("ShiftOrderCardCompiled")
fun ShiftOrderCard(order: ShiftOrder, composer: Composer, changed: Int) = composer.compose { ShiftOrderCard(order) }

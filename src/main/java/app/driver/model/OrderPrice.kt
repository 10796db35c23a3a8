package app.driver.model

import java.util.Locale
import kotlinx.serialization.Serializable

/** Price quote on an order. */
@Serializable(with = OrderPriceSerializer::class)
data class OrderPrice(
    val amount: Double,
    val surge: Double? = null
) {
    /** Renders the surge as "×1.4", or null when there is none or it is below 1.05. */
    fun formatSurge(): String? = surge
        ?.takeUnless { it < 1.05 }
        ?.let { "×" + String.format(Locale.US, "%.2f", it).trimEnd('0').trimEnd('.') }
}

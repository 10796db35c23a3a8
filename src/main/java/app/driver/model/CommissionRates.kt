package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.abs
import kotlin.math.roundToInt

/** Ставки комиссии по способам оплаты, %. */
@Serializable(with = CommissionRatesSerializer::class)
data class CommissionRates(
    @SerialName("sbp")  val sbp: Double,
    @SerialName("card") val card: Double,
) {
    /** Ставка комиссии для способа оплаты как отображаемая строка, напр. «5%» или «5,5%». */
    fun formatRate(method: PaymentMethod): String {
        val rate = when (method) {
            PaymentMethod.SBP -> sbp
            PaymentMethod.CARD -> card
        }
        // Показываем без десятичной части, когда значение целое, иначе с десятичной
        val formatted = if (abs(rate - rate.roundToInt()) < 0.001) {
            rate.roundToInt().toString()
        } else {
            // String.format uses the default locale, so the comma is forced whatever separator
            // that locale prints.
            String.format("%.1f", rate).replace('.', ',')
        }
        return "$formatted%"
    }
}

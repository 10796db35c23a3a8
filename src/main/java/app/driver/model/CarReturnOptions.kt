/*
 * Holds the car-return settings decoded with kotlinx.serialization, with snake_case JSON keys
 * mapped to Kotlin properties. Every field has a default, so absent keys decode to zero, empty
 * text, empty lists, a null deposit or the 10-to-17 hour window.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarReturnOptions(
    @SerialName("daily_amount") val dailyAmount: Double = 0.0,
    @SerialName("hour_from") val hourFrom: Int = 10,
    @SerialName("hour_to") val hourTo: Int = 17,
    val days: List<CarReturnDay> = emptyList(),
    val legend: List<CarReturnLegendItem> = emptyList(),
    @SerialName("fee_applies") val feeApplies: Boolean = true,
    @SerialName("fee_label") val feeLabel: String = "",
    val reasons: List<ReturnReason> = emptyList(),
    @SerialName("free_note") val freeNote: String = "",
    @SerialName("daily_amount_note") val dailyAmountNote: String = "",
    val deposit: DepositInfo? = null,
    @SerialName("fee_pause_note") val feePauseNote: String = "",
)

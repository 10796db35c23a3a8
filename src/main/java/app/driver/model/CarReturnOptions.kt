package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Return hours default to 10 and 17; absent lists decode as empty and deposit as null.
 */
@Serializable
data class CarReturnOptions(
    val dailyAmount: Double = 0.0,
    val hourFrom: Int = 10,
    val hourTo: Int = 17,
    val days: List<CarReturnDay> = emptyList(),
    val legend: List<CarReturnLegendItem> = emptyList(),
    val feeApplies: Boolean = true,
    val feeLabel: String = "",
    val reasons: List<ReturnReason> = emptyList(),
    val freeNote: String = "",
    val dailyAmountNote: String = "",
    val deposit: DepositInfo? = null,
    val feePauseNote: String = "",
)

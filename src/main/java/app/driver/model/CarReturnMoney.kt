/*
 * A serializable value holding withheld, refunded and total amounts, an overdue day count and text
 * notes; every field has a default, so absent JSON keys decode to zero, empty text or a null
 * balance.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarReturnMoney(
    @SerialName("fee_withheld") val feeWithheld: Double = 0.0,
    @SerialName("fee_refunded") val feeRefunded: Double = 0.0,
    @SerialName("overdue_withheld") val overdueWithheld: Double = 0.0,
    @SerialName("overdue_days") val overdueDays: Int = 0,
    @SerialName("total_withheld") val totalWithheld: Double = 0.0,
    @SerialName("fee_if_rejected") val feeIfRejected: Double = 0.0,
    val summary: String = "",
    @SerialName("balance_after") val balanceAfter: Double? = null,
    @SerialName("fee_pause_note") val feePauseNote: String = ""
)

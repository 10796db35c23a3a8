/*
 * Holds one day of car-return data read from snake_case keys, where every field except date falls
 * back to a default when its key is absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarReturnDay(
    val date: String,
    @SerialName("penalty_days") val penaltyDays: Int = 0,
    @SerialName("penalty_amount") val penaltyAmount: Double = 0.0,
    val tier: String = "free",
    val note: String = "",
    @SerialName("free_hours") val freeHours: List<Int>? = null,
)

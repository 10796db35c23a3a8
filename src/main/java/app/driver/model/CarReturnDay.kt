package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Only date is required. freeHours stays null when absent, not empty.
 */
@Serializable
data class CarReturnDay(
    val date: String,
    val penaltyDays: Int = 0,
    val penaltyAmount: Double = 0.0,
    val tier: String = "free",
    val note: String = "",
    val freeHours: List<Int>? = null,
)

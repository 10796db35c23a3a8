/*
 * Holds a loyalty level, discount and weekly hour counts from snake_case JSON. The five numeric
 * fields are required, and tiers is null when absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyStatus(
    val level: Int,
    @SerialName("discount_percent") val discountPercent: Double,
    @SerialName("hours_this_week") val hoursThisWeek: Double,
    @SerialName("hours_last_week") val hoursLastWeek: Double,
    @SerialName("hours_to_next_level") val hoursToNextLevel: Double,
    val tiers: LoyaltyTiers? = null,
)

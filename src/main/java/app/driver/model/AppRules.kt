/*
 * Holds tunable thresholds read from snake_case JSON keys. Every property has a default, so a
 * payload missing any key still decodes, and bookingHours and loyaltyTiers stay null when absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppRules(
    @SerialName("card_debt_threshold") val cardDebtThreshold: Double = 500.0,
    @SerialName("card_debt_window_hours") val cardDebtWindowHours: Int = 12,
    @SerialName("streak_burn_threshold") val streakBurnThreshold: Double = 1000.0,
    @SerialName("streak_burn_hours") val streakBurnHours: Int = 6,
    @SerialName("booking_hours") val bookingHours: Int? = null,
    @SerialName("loyalty_tiers") val loyaltyTiers: LoyaltyTiers? = null,
)

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Лимиты выплат. A zero min or max applies no bound; [cap] limits one payout to a requisite in its first day. */
@Serializable
data class Limits(
    @SerialName("min_amount") val minAmount: Double = 0.0,
    @SerialName("max_amount") val maxAmount: Double = 0.0,
    @SerialName("daily_limit") val dailyLimit: Double = Double.MAX_VALUE,
    @SerialName("monthly_limit") val monthlyLimit: Double = Double.MAX_VALUE,
    @SerialName("new_requisite_cap") val cap: Double = 0.0,
)

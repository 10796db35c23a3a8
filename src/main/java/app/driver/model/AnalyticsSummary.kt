package app.driver.model

import kotlinx.serialization.SerialName
import kotlin.math.roundToInt
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsSummary(
    val period: Period = Period.SHIFT,
    val orders: Int = 0,
    val revenue: Double = 0.0,
    @SerialName("average_check") val averageCheck: Double = 0.0,
    @SerialName("mileage_km") val mileageKm: Double = 0.0,
    @SerialName("revenue_per_km") val revenuePerKm: Double = 0.0,
    @SerialName("supply_hours") val supplyHours: Double = 0.0,
    @SerialName("revenue_per_hour") val revenuePerHour: Double = 0.0,
    @SerialName("net_per_hour") val netPerHourServer: Double? = null,
    @SerialName("net_income") val netIncome: Double = 0.0,
    @SerialName("earned_from_orders") val earnedFromOrders: Double = 0.0,
    @SerialName("operating_costs") val operatingCosts: Double = 0.0,
    val previous: AnalyticsPrevious? = null,
) {
    /**
     * Percent change of net income against the previous period's value;
     * null when there is no previous period or its value is not positive.
     */
    val previousChangePercent: Int?
        get() {
            val prevRevenue = previous?.netIncome ?: return null
            // A zero or negative previous net income returns null, which also avoids dividing by
            // zero.
            if (prevRevenue <= 0.0) return null
            // Example: netIncome 1200 against 1000 gives 20; 1125 gives 12.5, which roundToInt
            // turns into 13.
            return ((netIncome - prevRevenue) / prevRevenue * 100).roundToInt()
        }

    /** Net income per supply hour: the server's value, else derived locally. */
    val netPerHour: Double
        get() = netPerHourServer ?: if (supplyHours > 0) netIncome / supplyHours else 0.0
}

/*
 * Serializable pickup figures for one label: order count, revenue per busy hour and average check,
 * each zero when absent.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PickupBucket(
    val label: String,
    val orders: Int = 0,
    @SerialName("revenue_per_busy_hour") val revenuePerBusyHour: Double = 0.0,
    @SerialName("average_check") val averageCheck: Double = 0.0,
)

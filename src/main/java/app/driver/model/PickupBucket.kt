package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Only label is required; the three metric fields default to zero.
 */
@Serializable
data class PickupBucket(
    val label: String,
    val orders: Int = 0,
    val revenuePerBusyHour: Double = 0.0,
    val averageCheck: Double = 0.0,
)

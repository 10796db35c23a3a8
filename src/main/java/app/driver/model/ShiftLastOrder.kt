/*
 * Serializable summary of a shift's last order, with snake_case JSON keys mapped through
 * SerialName.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only price and ended_at lack defaults, so decoding fails when either key is missing; every other
 * field, including the forecast range, decodes to null when absent.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.ShiftLastOrder")
data class ShiftLastOrder(
    val price: Double,
    @SerialName("ended_at") @Serializable(with = InstantSerializer::class) val endedAt: Instant,
    @SerialName("price_per_km") val pricePerKm: Double? = null,
    @SerialName("mileage_km") val mileageKm: Double? = null,
    @SerialName("duration_min") val durationMin: Int? = null,
    // Optional price forecast fields; null when absent.
    @SerialName("estimated_price") val estimatedPrice: Double? = null,
    @SerialName("estimated_low") val estimatedLow: Double? = null,
    @SerialName("estimated_high") val estimatedHigh: Double? = null,
    @SerialName("estimate_delta_percent") val estimateDeltaPercent: Int? = null,
)

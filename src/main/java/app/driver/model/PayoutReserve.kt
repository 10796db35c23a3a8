/*
 * Holds payout reserve amounts and two optional instants. The plugin-generated serializer writes
 * by_charge, charge_at and full_at as renamed keys, and InstantSerializer handles both instants.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class PayoutReserve(
    val now: Double = 0.0,
    @SerialName("by_charge") val byCharge: Double = 0.0,
    @SerialName("charge_at") @Serializable(with = InstantSerializer::class)
    val chargeAt: Instant? = null,
    val rent: Double = 0.0,
    val deposit: Double = 0.0,
    val missed: Double = 0.0,
    val floor: Double = 0.0,
    @SerialName("full_at") @Serializable(with = InstantSerializer::class)
    val fullAt: Instant? = null,
)

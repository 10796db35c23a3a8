@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** Заказ смены. */
@Serializable
data class ShiftOrder(
    val status: String = "",
    val category: String? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("address_from") val addressFrom: String? = null,
    @SerialName("address_to") val addressTo: String? = null,
    @SerialName("booked_at") val bookedAt: Instant? = null,
    @SerialName("car_info") val carInfo: String? = null,
    @Serializable(with = PriceEstimateSerializer::class) val estimate: PriceEstimate? = null,
    val price: OrderPrice? = null,
)

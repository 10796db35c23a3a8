/*
 * Carries a top-up amount as a Double plus a payment method string, and neither field has a
 * default.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.TopUpRequest")
internal data class TopUpRequest(
    val desiredAmount: Double,
    val paymentMethod: String
)

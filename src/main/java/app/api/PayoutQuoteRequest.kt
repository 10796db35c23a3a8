/*
 * Request body with a Double amount and a Long requisite_id, both required.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PayoutQuoteRequest")
data class PayoutQuoteRequest(
    @SerialName("amount") val amount: Double,
    @SerialName("requisite_id") val requisiteId: Long,
)

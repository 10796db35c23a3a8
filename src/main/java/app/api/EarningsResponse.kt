/*
 * Decodes a response whose earnings field is a required double; a response without earnings fails
 * to decode.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.EarningsResponse")
data class EarningsResponse(
    @SerialName("earnings") val earnings: Double,
)

/*
 * Sends one boolean toggle, encoded under the key order_price_push instead of the Kotlin property
 * name.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.OrderPricePushRequest")
internal data class OrderPricePushRequest(
    @SerialName("order_price_push") val orderPricePush: Boolean
)

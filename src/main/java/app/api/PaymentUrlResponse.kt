/*
 * Single-field reply whose payment_url key is required, so decoding fails without it.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PaymentUrlResponse")
data class PaymentUrlResponse(@SerialName("payment_url") val paymentUrl: String)

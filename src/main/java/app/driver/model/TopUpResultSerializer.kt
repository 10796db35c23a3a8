@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys here are camelCase, unlike the snake_case models. orderId is required and the rest may be
 * absent.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.TopUpResult")
data class TopUpResult(
    val orderId: String,
    /**
     * URL страницы оплаты.
     * Если null — backend не вернул paymentUrl.
     */
    @SerialName("paymentURL") val paymentUrl: String? = null,
    /** Комиссия, если backend её вернул. */
    @SerialName("feeAmount") val feeAmount: Double? = null,
    @SerialName("feePercent") val feePercent: Double? = null,
)

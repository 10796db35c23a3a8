/*
 * Request body holding a quote_id and an optional code.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, a code left at its null default is not written out.
 */
@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PayoutCreateRequest")
data class PayoutCreateRequest(
    @SerialName("quote_id") val quoteId: String,
    @SerialName("code") val code: String? = null,
)

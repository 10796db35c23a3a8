/*
 * Serializable result of a card consent withdrawal; every field has a default, so any absent key
 * decodes without error.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * withdrawn_at is read through InstantSerializer and stays null when absent.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.CardConsentWithdrawResult")
data class CardConsentWithdrawResult(
    val status: String = "",
    @SerialName("withdrawn_at") @Serializable(with = InstantSerializer::class) val withdrawnAt: Instant? = null,
    @SerialName("card_unbound") val cardUnbound: Boolean = false,
    val message: String = "",
)

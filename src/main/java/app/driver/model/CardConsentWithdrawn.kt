package app.driver.model

import java.time.Instant

/** Отзыв согласия карты. */
@kotlinx.serialization.Serializable
data class CardConsentWithdrawn(
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    val at: Instant? = null,
    val via: String = "",
)

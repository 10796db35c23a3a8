package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Согласие карты, подписанное до текущей редакции. */
@Serializable(with = CardConsentLegacySerializer::class)
data class CardConsentLegacy(
    val id: Long = 0L,
    val signedAt: Instant? = null,
)

package app.driver.model

import java.time.Instant

/** Ограничение на следующее списание. */
@kotlinx.serialization.Serializable
data class NextChargeRestriction(
    val active: Boolean = false,
    val cause: String = "",
    @kotlinx.serialization.Serializable(with = InstantSerializer::class)
    val since: Instant? = null,
    val text: String = "",
)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Шаг выплаты в её истории. */
@Serializable
data class PayoutStep(
    val key: String = "",
    val title: String = "",
    val done: Boolean = false,
    @Serializable(with = InstantSerializer::class) val at: Instant? = null,
)

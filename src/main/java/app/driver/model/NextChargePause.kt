package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.model.NextChargePause")
data class NextChargePause(
    // Active flag.
    val active: Boolean = false,
    // Reason code; empty by default.
    val reason: String = "",
    // Pause start timestamp.
    @Serializable(with = InstantSerializer::class) val since: Instant? = null,
    // Description text.
    val text: String = "",
)

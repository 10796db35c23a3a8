package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/** Акт по договору аренды. */
@Serializable(with = ContractActFileSerializer::class)
data class ContractActFile(
    val id: Long = 0L,
    val seq: Int = 0,
    val title: String = "",
    val signedAt: Instant? = null,
    val reissue: Boolean = false,
)

/*
 * Serializable record of one contract amendment: its id, sequence number, title and optional
 * signing instant handled by InstantSerializer.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class ContractAmendmentFile(
    val id: String = "",
    val seq: Int = 0,
    val title: String = "",
    @SerialName("signed_at") @Serializable(with = InstantSerializer::class) val signedAt: Instant? = null,
)

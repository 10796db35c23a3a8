/*
 * Serializable record of a consent document: JSON keys are snake_case where the property name
 * differs, every property has a default so a missing key takes it, and the two nullable instants
 * go through InstantSerializer.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

@Serializable
data class CardConsentDocument(
    val id: Long = 0,
    @SerialName("doc_type") val docType: String = "",
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    @SerialName("text_format") val textFormat: String = "plain",
    @SerialName("text_sha256") val textSha256: String = "",
    @SerialName("opened_at") @Serializable(with = InstantSerializer::class) val openedAt: Instant? = null,
    @SerialName("reached_end_at") @Serializable(with = InstantSerializer::class) val reachedEndAt: Instant? = null,
)

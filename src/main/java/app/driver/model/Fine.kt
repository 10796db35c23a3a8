/*
 * Describes one fine as decoded from snake_case JSON. The file-level UseSerializers routes every
 * Instant property through InstantSerializer. Only id and amount have no default and must be
 * present. The rest fall back to empty strings, false, null or FineStatus.UNKNOWN.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class Fine(
    val id: String,
    @SerialName("uin") val uin: String? = null,
    val article: String = "",
    val description: String = "",
    val amount: Double,
    @SerialName("discounted_amount") val discountedAmount: Double? = null,
    @SerialName("charged_amount") val chargedAmount: Double? = null,
    @SerialName("violation_date") val violationDate: Instant? = null,
    @SerialName("payment_due_date") val paymentDueDate: Instant? = null,
    val status: FineStatus = FineStatus.UNKNOWN,
    @SerialName("has_document") val hasDocument: Boolean = false,
    @SerialName("car_info") val carInfo: String? = null,
    @SerialName("objection_until") val objectionUntil: Instant? = null,
    @SerialName("dispute_state") val disputeState: DisputeState? = null,
    @SerialName("dispute_answer") val disputeAnswer: String? = null,
)

/*
 * Holds one car return as decoded with kotlinx.serialization. Snake_case JSON keys map to
 * camelCase properties, the return time goes through InstantSerializer, and overdue, money,
 * deposit and document data sit in nested types.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Every property except id and returnTime has a default, so input without the other keys still
 * decodes. A missing penalty becomes 0 days, amount 0.0 and status "none", and missing documents
 * become an empty list.
 */
@Serializable
data class CarReturn(
    val id: Int,
    @SerialName("return_time")
    @Serializable(with = InstantSerializer::class) val returnTime: Instant,
    val status: String? = null,
    @SerialName("penalty_days")
    val penaltyDays: Int = 0,
    @SerialName("penalty_amount")
    val penaltyAmount: Double = 0.0,
    @SerialName("penalty_status")
    val penaltyStatus: String = "none",
    val reason: String = "",
    @SerialName("reason_title") val reasonTitle: String = "",
    @SerialName("reason_comment") val reasonComment: String? = null,
    @SerialName("fee_basis") val feeBasis: String = "",
    @SerialName("fee_label") val feeLabel: String = "",
    @SerialName("review_status") val reviewStatus: String = "",
    @SerialName("review_note") val reviewNote: String = "",
    val overdue: CarReturnOverdue? = null,
    val money: CarReturnMoney? = null,
    val deposit: DepositInfo? = null,
    val documents: List<CarReturnDocument> = emptyList(),
    @SerialName("can_attach_document") val canAttachDocument: Boolean = false,
)

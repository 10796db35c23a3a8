package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * id and return_time have no default, so input missing either one fails to decode. Every other
 * field falls back to a default, and penalty_status defaults to "none" rather than an empty
 * string.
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
    val reasonTitle: String = "",
    val reasonComment: String? = null,
    val feeBasis: String = "",
    val feeLabel: String = "",
    val reviewStatus: String = "",
    val reviewNote: String = "",
    val overdue: CarReturnOverdue? = null,
    val money: CarReturnMoney? = null,
    val deposit: DepositInfo? = null,
    val documents: List<CarReturnDocument> = emptyList(),
    val canAttachDocument: Boolean = false,
)

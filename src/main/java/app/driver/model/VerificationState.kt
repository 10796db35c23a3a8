package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Состояние проверки документов водителя. */
@Serializable
enum class VerificationState {
    @SerialName("not_started") NOT_STARTED,
    @SerialName("in_progress") IN_PROGRESS,
    @SerialName("moderation") MODERATION,
    @SerialName("approved") APPROVED,
    @SerialName("rejected") REJECTED,
}

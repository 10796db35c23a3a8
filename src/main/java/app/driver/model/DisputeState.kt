package app.driver.model

import kotlinx.serialization.Serializable

/** Состояние обжалования штрафа; [value] is the server's value. */
@Serializable(with = FineDisputeStateSerializer::class)
enum class DisputeState(val value: String) {
    PENDING("pending"),
    REJECTED("rejected"),
    ACCEPTED("accepted"),
    CLOSED("closed"),
    UNKNOWN("unknown"),
}

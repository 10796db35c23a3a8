package app.driver.model

import kotlinx.serialization.Serializable

/** Статус учётной записи водителя; [code] is the server's value. */
@Serializable(with = DriverAccountStatusSerializer::class)
enum class DriverStatus(val code: String) {
    PENDING("pending"),
    ACTIVE("active"),
}

package app.driver.model

import kotlinx.serialization.Serializable

/** Режим водителя на линии; [code] is the server's value. */
@Serializable(with = ShiftModeSerializer::class)
enum class ShiftMode(val code: String) {
    OFFLINE("offline"),
}

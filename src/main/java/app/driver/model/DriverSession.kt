package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The signed-in session: its token and the driver's name. */
@Serializable
data class DriverSession(
    val token: String,
    @SerialName("user_name") val userName: String? = null,
)

/*
 * Six required strings with no defaults. They are serialized by DriverRegistrationSerializer,
 * whose descriptor sets the keys, so changing a @SerialName here alone changes nothing.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DriverRegistrationSerializer::class)
data class DriverRegistration(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("birth_date") val birthDate: String,
    @SerialName("driver_license") val driverLicense: String,
    val email: String,
    val password: String,
)

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Документ перевозчика. */
@Serializable
data class CarrierDoc(
    val kind: String = "",
    val title: String = "",
    val number: String = "",
    val issuer: String = "",
    @SerialName("valid_from") val validFrom: String? = null,
    @SerialName("valid_until") val validUntil: String? = null,
    val purpose: String = "",
    @SerialName("car_plate") val carPlate: String = "",
    val source: String = "",
    val expired: Boolean = false,
)

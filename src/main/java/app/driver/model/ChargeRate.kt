/*
 * Serializable rate record with snake_case keys; every field has a zero or empty default, so
 * missing keys decode.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeRate(
    val rate: Double = 0.0,
    @SerialName("regular_rate") val regularRate: Double = 0.0,
    @SerialName("promo_charges_left") val promoChargesLeft: Int = 0,
    val note: String = "",
)

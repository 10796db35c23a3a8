/*
 * Carrier document input; only number is required, and the other fields default to empty or null.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class CarrierDocInput(
    val number: String,
    val issuer: String = "",
    val validFrom: String? = null,
    val validUntil: String? = null,
    val purpose: String = "",
    val carPlate: String = "",
)

package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to zeros and an empty note.
 */
@Serializable
data class ChargeRate(
    val rate: Double = 0.0,
    val regularRate: Double = 0.0,
    val promoChargesLeft: Int = 0,
    val note: String = "",
)

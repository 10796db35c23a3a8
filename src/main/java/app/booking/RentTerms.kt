/*
 * Holds serializable rental terms: daily and promo rates, deposit amounts, term length and charge
 * time.
 */
package app.booking

import kotlinx.serialization.Serializable

@Serializable
data class RentTerms(
    val ratePerDay: Double,
    val promoRate: Double?,
    val promoDays: Int?,
    val depositPerDay: Double?,
    val depositCap: Double?,
    val deposit: Double,
    val termMonths: Int,
    val chargeTime: String
)

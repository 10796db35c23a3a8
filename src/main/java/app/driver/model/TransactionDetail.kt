/*
 * Serializable breakdown of one transaction: the base amount, three discounts and the final amount
 * have no defaults and so must be present, while both balances are optional and default to null.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionDetail(
    val transaction: TransactionItem,
    @SerialName("base_amount") val baseAmount: Double,
    @SerialName("bonus_discount") val bonusDiscount: Double,
    @SerialName("promo_discount") val promoDiscount: Double,
    @SerialName("loyalty_discount") val loyaltyDiscount: Double,
    @SerialName("final_amount") val finalAmount: Double,
    @SerialName("balance_before") val balanceBefore: Double? = null,
    @SerialName("balance_after") val balanceAfter: Double? = null,
)

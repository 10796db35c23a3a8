/*
 * Describes the upcoming charge as decoded from snake_case JSON. Only amount is required, every
 * other field has a default, and chargeTime is read through InstantSerializer. Pause, restriction,
 * items, rate and deposit arrive as their own nested types.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class NextChargeInfo(
    val amount: Double,
    @SerialName("charge_time") @Serializable(with = InstantSerializer::class) val chargeTime: Instant? = null,
    val description: String? = null,
    @SerialName("car_id") val carId: String? = null,
    @SerialName("car_info") val carInfo: String? = null,
    @SerialName("base_amount") val baseAmount: Double? = null,
    @SerialName("bonus_discount") val bonusDiscount: Double? = null,
    @SerialName("promo_discount") val promoDiscount: Double? = null,
    @SerialName("promo_code") val promoCode: String? = null,
    @SerialName("loyalty_percent") val loyaltyPercent: Double? = null,
    @SerialName("loyalty_discount") val loyaltyDiscount: Double? = null,
    @SerialName("is_purchase") val isPurchase: Boolean = false,
    val streak: Int = 0,
    @SerialName("streak_paid_days") val streakPaidDays: Int = 0,
    @SerialName("streak_free_days") val streakFreeDays: Int = 0,
    @SerialName("is_free_day_today") val isFreeDayToday: Boolean = false,
    @SerialName("streak_at_risk") val streakAtRisk: Boolean = false,
    val pause: NextChargePause? = null,
    val restriction: NextChargeRestriction? = null,
    val items: List<ChargeItem> = emptyList(),
    val rate: ChargeRate? = null,
    val deposit: DepositInfo? = null,
) {
    /**
     * Computed getters have no backing field, so kotlinx.serialization skips them. A pause marked
     * active but with blank text such as "  " yields null, and so does an inactive pause.
     */
    val activePause: NextChargePause?
        get() = pause?.takeIf { it.active && it.text.isNotBlank() }

    /**
     * A restriction follows the same rule: it is returned only when active and its text is not
     * blank.
     */
    val activeRestriction: NextChargeRestriction?
        get() = restriction?.takeIf { it.active && it.text.isNotBlank() }
}

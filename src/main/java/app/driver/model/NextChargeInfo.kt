package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only amount is required. Every other field has a default, so payloads that omit them still
 * decode.
 */
@Serializable
data class NextChargeInfo(
    val amount: Double,
    @Serializable(with = InstantSerializer::class) val chargeTime: Instant? = null,
    val description: String? = null,
    val carId: String? = null,
    val carInfo: String? = null,
    val baseAmount: Double? = null,
    val bonusDiscount: Double? = null,
    val promoDiscount: Double? = null,
    val promoCode: String? = null,
    val loyaltyPercent: Double? = null,
    val loyaltyDiscount: Double? = null,
    val isPurchase: Boolean = false,
    val streak: Int = 0,
    val streakPaidDays: Int = 0,
    val streakFreeDays: Int = 0,
    val isFreeDayToday: Boolean = false,
    val streakAtRisk: Boolean = false,
    val pause: NextChargePause? = null,
    val restriction: NextChargeRestriction? = null,
    val items: List<ChargeItem> = emptyList(),
    val rate: ChargeRate? = null,
    val deposit: DepositInfo? = null,
) {
    /**
     * A pause only counts when it is active and has non-blank text. Otherwise this is null and
     * there is nothing to show.
     */
    val activePause: NextChargePause?
        get() = pause?.takeIf { it.active && it.text.isNotBlank() }

    /**
     * Same rule as activePause: the restriction must be active and have non-blank text.
     */
    val activeRestriction: NextChargeRestriction?
        get() = restriction?.takeIf { it.active && it.text.isNotBlank() }
}

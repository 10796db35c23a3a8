package app.shift

import app.driver.model.BalanceInfo
import app.driver.model.LoyaltyStatus
import app.driver.model.NextChargeInfo

/**
 * nextCharge may be null; every other field is always present.
 */
data class ShiftData(
    val balance: BalanceInfo,
    val nextCharge: NextChargeInfo?,
    val loyalty: LoyaltyStatus,
    val earningsToday: Double,
    val chargeFailed: Boolean
)

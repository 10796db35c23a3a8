package app.shift

import app.api.ApiService
import app.driver.model.BalanceInfo
import app.driver.model.LoyaltyStatus
import app.driver.model.NextChargeInfo
import app.driver.model.ShiftState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * nextCharge may be null; every other field is always present.
 */
data class ShiftData(
    val balance: BalanceInfo,
    val nextCharge: NextChargeInfo?,
    val loyalty: LoyaltyStatus,
    val earningsToday: Double,
    val chargeFailed: Boolean,
    /** The shift list (ui/dispatch CaseLambda case 8): still loading, a notice over the list, the driver's shifts. */
    val loading: Boolean = false,
    val notice: String? = null,
    val shifts: List<ShiftState> = emptyList(),
)

/** Balance, loyalty and today's earnings fetched side by side; a failed next-charge fetch only sets chargeFailed. */
suspend fun ApiService.loadShiftData(): ShiftData = coroutineScope {
    val balance = async { getBalance() }
    val nextCharge = async { runCatching { getNextCharge() } }
    val loyalty = async { fetchLoyalty() }
    val earnings = async { getEarningsToday() }
    val charge = nextCharge.await()
    ShiftData(balance.await(), charge.getOrNull(), loyalty.await(), earnings.await(), charge.isFailure)
}

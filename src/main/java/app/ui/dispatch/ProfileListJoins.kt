package app.ui.dispatch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.driver.model.AnalyticsSummary
import app.driver.model.BalanceInfo
import app.driver.model.DisplayFormats
import app.driver.model.DriverSavings
import app.driver.model.LoyaltyStatus
import app.driver.model.LoyaltyTiers
import app.driver.model.NextChargeInfo
import app.driver.model.NextChargePause
import app.driver.model.NextChargeRestriction
import app.driver.model.Onboarding
import app.driver.model.ShiftLastOrder
import app.driver.model.ShiftMilestone
import app.driver.model.ShiftMode
import app.driver.model.ShiftState
import app.account.AccountStage
import app.shift.ShiftData
import app.shift.ShiftScreenModel
import app.shift.ShiftTextFormat
import app.shift.ShiftUiState
import app.ui.screens2.unsafeCast
import java.time.Instant
import kotlin.math.roundToInt
import rental.RentalMode

/*
 * CaseLambda's case 19 is the shift tab's list (the source form is app.shift.shortageItems) under the names the
 * decompiled code gives its models: the list's state is ShiftScreenModel, the driver's part of it ShiftUiState, the
 * account ShiftData, the rental the next charge. These read the build's members under those names.
 */

val ShiftScreenModel.driver: ShiftUiState get() = state
val ShiftScreenModel.geoWarning: String? get() = geoAttention

val ShiftUiState.stale: Boolean get() = refreshFailed
val ShiftUiState.account: ShiftData? get() = data
val ShiftUiState.rulesDate: Instant? get() = rulesReturnBy
val ShiftUiState.online: ShiftState? get() = shift
val ShiftUiState.booking: Onboarding? get() = onboarding
val ShiftUiState.loadError: String? get() = errorMessage

/** The car lookup has answered (a car or none): until then the status stays LOADING. */
val ShiftUiState.lastRental: Boolean? get() = hasCar
val ShiftUiState.rentedBefore: Boolean get() = carChecked

fun ShiftUiState.rentalMode(): RentalMode = when (stage) {
    AccountStage.NONE -> RentalMode.NONE
    AccountStage.CHOOSE -> RentalMode.CHOOSE
    AccountStage.BOOKING -> RentalMode.BOOKING
}

val ShiftData.rental: NextChargeInfo? get() = nextCharge
val BalanceInfo.amount: Double get() = balance

fun NextChargeInfo.restriction(): NextChargeRestriction? = activeRestriction
fun NextChargeInfo.prepayment(): NextChargePause? = activePause
val NextChargeInfo.start: Instant? get() = chargeTime
val NextChargeInfo.dailyDiscount: Double? get() = loyaltyDiscount
val NextChargeInfo.cost: Double get() = amount

// The streak's figures in StreakModel's order: day, paid days, free day today, at risk.
val NextChargeInfo.streakHidden: Boolean get() = streak <= 0
val NextChargeInfo.streakLabel: Int get() = streak
val NextChargeInfo.streakDays: Int get() = streakPaidDays
val NextChargeInfo.streakProgress: Boolean get() = isFreeDayToday
val NextChargeInfo.streakTarget: Boolean get() = streakAtRisk

val ShiftState.status: ShiftMode get() = state
val ShiftState.statistics: AnalyticsSummary? get() = shift
val ShiftState.notice: ShiftMilestone? get() = milestone
val ShiftState.earnings: ShiftLastOrder? get() = lastOrder

val DriverSavings.amount: Double get() = monthSaved
val DriverSavings.date: Instant? get() = month

val LoyaltyStatus.weeklyOnline: Double get() = hoursThisWeek
val LoyaltyStatus.thresholds: LoyaltyTiers? get() = tiers

val LoyaltyTiers.first: Double get() = level1Hours
val LoyaltyTiers.second: Double get() = level2Hours
fun LoyaltyTiers.firstDiscount(): String = "${level1Percent.roundToInt()}%"
fun LoyaltyTiers.secondDiscount(): String = "${level2Percent.roundToInt()}%"

val DisplayFormats.zone get() = moscowZone
fun DisplayFormats.formatHours(hours: Double): String = ShiftTextFormat.formatDuration(hours)
fun DisplayFormats.formatMoney(amount: Long, sign: Boolean): String = formatMoney(amount.toDouble(), sign)

/** "на аренду в 12:00" / "в полночь": the charge's time of day. */
fun ShiftTextFormat.rentalTitle(start: Instant?): String? = formatAtTime(start)
val ShiftTextFormat.monthNames: List<String> get() = MONTH_NAMES_PREPOSITIONAL
fun ShiftTextFormat.formatRemaining(hours: Double): String = formatDuration(hours)

/** LazyListScope.item in its lowered form: the content is a composable lambda object, [defaults] masks key and type. */
fun item(scope: LazyListScope, key: Any?, contentType: Any?, content: Any, defaults: Int) =
    scope.item(if (defaults and 1 != 0) null else key, if (defaults and 2 != 0) null else contentType, content.unsafeCast())

/** An item body in lowered form: the list hands (scope, composer, changed) to [content]'s compiled invoke. */
abstract class ItemBody : (Any?, Any?, Any?) -> Any {
    abstract val content: @Composable LazyItemScope.() -> Unit

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        content.unsafeCast<(Any?, Any?, Any?) -> Any?>().invoke(scope, composer, changed)
        return Unit
    }
}

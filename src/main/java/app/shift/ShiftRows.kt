package app.shift

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.AccountStage
import app.driver.model.AnalyticsSummary
import app.driver.model.CashOrdersState
import app.driver.model.InsightBenchmark
import app.driver.model.TimeWindow
import app.driver.model.DisplayFormats
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.unsafeCast
import java.time.Instant
import kotlin.math.roundToInt

/** What the action rows show: best hour window, cash-orders switch, rank and the week's summary. */
data class PromoState(
    val window: TimeWindow?,
    val analyticsTemp: Int,
    val cash: CashOrdersState?,
    val cashSwitching: Boolean,
    val cashSubtitle: String?,
    val benchmark: InsightBenchmark?,
    val summary: AnalyticsSummary?,
    val leaderboardId: Int?,
)

/** What the status header shows on its right: a help request or the data's freshness. */
sealed interface HeaderStatus

data class HelpState(val busy: Boolean) : HeaderStatus

/** The shift status line: its text and whether the driver is on the line. */
data class ShiftIndicator(val text: String, val online: Boolean)

val ShiftItemSpacing = 12.dp

/** The shift tab's list: stale notice, status, the current order, car/onboarding state, balance, action rows. */
internal fun LazyListScope.shortageItems(screenData: ShiftScreenModel, actions: ShiftActions) {
    val state = screenData.state
    if (state.refreshFailed) item { Column(content = ContentLambda.KitInsetUpdate) }
    item(content = ShiftLambda(screenData, state, actions).content)
    // Under the header: why the help request failed, then the location warning (it opens the geo consent).
    screenData.help?.error?.let { error -> item { Text(error, color = CardColors.Sand, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium)) } }
    screenData.geoAttention?.let { text ->
        item { Text(text, Modifier.semanticClickable(null, actions.onGeoAttention), color = CardColors.Gray, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium)) }
    }
    state.shift?.order?.let { order -> item(content = ComposeLambda(5, order).unsafeCast()) }
    when (state.stage) {
        AccountStage.CHOOSE -> item(content = PanelLambda(actions, 1).content)
        AccountStage.BOOKING -> item(content = PanelLambda(actions, 0).content)
        else -> Unit
    }
    state.data?.let { data -> item { Balance(data.balance.balance) } }
    rewardsModel(state, screenData.now)?.let { rewards ->
        item {
            bonusSummary(rewards, screenData.rules, screenData.discountOpen, screenData.streakOpen, actions.onToggleDiscount, actions.onToggleStreak)
        }
    }
    item(content = ShiftLambda(state, screenData, actions).content)
}

@Composable
internal fun RowScope.ToggleLambda(status: TextPart?, subtitle: String?, switching: Boolean, state: CashOrdersState) {
    labelledList("Заказы за наличные", listOfNotNull(status))
    animatedSwitch(checked = state.enabled, enabled = !switching)
}

@Composable
internal fun RowScope.DetailsComposables(window: TimeWindow, analyticsTemp: Int) {
    val now = if (analyticsTemp in window.fromHour until window.toHour) "сейчас" else "лучшее время"
    labelledList("${window.fromHour}:00–${window.toHour}:00", listOf(TextPart(now, false)))
}

@Composable
internal fun RowScope.RewardsContent(rank: Int, total: Int) {
    labelledList("Место $rank из $total")
}

@Composable
internal fun RowScope.LinkContent(summary: AnalyticsSummary, leaderboardId: Int?) {
    labelledList("Итоги недели", listOf(TextPart("${summary.orders}", true)))
}

/** The hint after "Машину можно выбрать здесь же —" on the no-car card. */
val LocalBookingHint = staticCompositionLocalOf { stepTitles.first() }

/**
 * The bonus card's figures, shown while a car is rented: this month's savings, the loyalty discount with what is
 * left to its next step, and the paid-days streak.
 */
internal fun rewardsModel(state: ShiftUiState, now: Instant): RewardsModel? {
    val data = state.data ?: return null
    val charge = data.nextCharge ?: return null
    val saved = state.savings?.monthSaved?.takeIf { it > 0.0 }
    val month = (state.savings?.month ?: now).atZone(DisplayFormats.moscowZone).monthValue
    val savedTitle = saved?.let { "Сэкономили в " + ShiftTextFormat.MONTH_NAMES_PREPOSITIONAL[month - 1] }
    val loyalty = data.loyalty
    val weekly = loyalty.hoursThisWeek
    val tiers = loyalty.tiers
    val goal = when {
        tiers == null -> null
        weekly < tiers.level1Hours -> Remaining(ShiftTextFormat.formatDuration(tiers.level1Hours - weekly), "${tiers.level1Percent.roundToInt()}%")
        weekly < tiers.level2Hours -> Remaining(ShiftTextFormat.formatDuration(tiers.level2Hours - weekly), "${tiers.level2Percent.roundToInt()}%")
        else -> GoalReached
    }
    // Hours are clamped into the scale, so the bar neither underflows nor overshoots; a level already earned keeps
    // its mark lit.
    val scale = tiers?.takeIf { it.level2Hours > 0.0 }?.let {
        val fraction = (weekly.coerceIn(0.0, it.level2Hours) / it.level2Hours).toFloat()
        DiscountScale(fraction, (it.level1Hours / it.level2Hours).toFloat().coerceIn(0f, 1f), loyalty.level >= 1 || weekly >= it.level1Hours,
            loyalty.level >= 2 || weekly >= it.level2Hours, "${it.level1Percent.roundToInt()}%", "${it.level2Percent.roundToInt()}%",
            fraction.takeIf { weekly > 0.0 })
    }
    val facts = buildList {
        add(Fact("На линии за неделю", ShiftTextFormat.formatDuration(weekly), VerifyPhoneResponse.MONO_BRAND))
        tiers?.let {
            add(Fact(ShiftTextFormat.formatDuration(it.level1Hours) + " в неделю", "скидка ${it.level1Percent.roundToInt()}%"))
            add(Fact(ShiftTextFormat.formatDuration(it.level2Hours) + " в неделю", "скидка ${it.level2Percent.roundToInt()}%"))
        }
        charge.loyaltyDiscount?.takeIf { it > 0.0 }?.let {
            add(Fact("Сейчас аренда дешевле на", DisplayFormats.formatRubles(it, false) + " в день", VerifyPhoneResponse.MONO_BRAND))
        }
    }
    val percent = loyalty.discountPercent.takeIf { it > 0.0 }?.let { "${it.roundToInt()}%" }
    val streak = if (charge.streak > 0) {
        StreakModel(charge.streak, charge.streakPaidDays, charge.isFreeDayToday, charge.streakAtRisk, charge.amount.takeIf { it > 0.0 })
    } else {
        null
    }
    return RewardsModel(savedTitle, saved, DiscountModel(percent, goal, scale, facts), streak)
}

package app.shift

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import app.account.AccountStage
import app.driver.model.AnalyticsSummary
import app.driver.model.CashOrdersState
import app.driver.model.InsightBenchmark
import app.driver.model.TimeWindow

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

/** The shift tab's list: stale notice, status, car/onboarding state, balance, action rows. */
internal fun LazyListScope.shortageItems(screenData: ShiftScreenModel, actions: ShiftActions) {
    val state = screenData.state
    if (state.refreshFailed) item { Column(content = ContentLambda.KitInsetUpdate) }
    item(content = ShiftLambda(screenData, state, actions).content)
    when (state.stage) {
        AccountStage.CHOOSE -> item(content = PanelLambda(actions, 1).content)
        AccountStage.BOOKING -> item(content = PanelLambda(actions, 0).content)
        else -> Unit
    }
    state.data?.let { data -> item { Balance(data.balance.balance) } }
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

package app.insights

import app.payout.ui.analyticsHeaderContent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import app.screens2.OnboardingScreens
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.driver.model.AnalyticsSummary
import app.driver.model.DisplayFormats
import app.driver.model.DriverExpenses
import app.driver.model.DriverHourMap
import app.driver.model.DriverInsights
import app.driver.model.DriverSavings
import app.driver.model.Period
import app.payout.ui.ViewModelFactory
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardDimens

/**
 * Analytics (route `analytics`), its view model from the app's factory: the period chooser, the
 * period's summary, insights, the best hour, expenses and savings.
 */
@Composable
fun InsightsScreen(onBack: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val viewModel = remember(activity) { ViewModelProvider(activity, ViewModelFactory(activity))[InsightsViewModel::class.java] }
    // collectAsState's holder is a MutableState, the form the first commit's list content reads.
    @Suppress("UNCHECKED_CAST")
    val uiState = viewModel.state.collectAsState() as MutableState<InsightsUiState>
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The top bar, the period chooser, then loading, the error or the cards: ActionLambda kind 0.
        ActionLambda(onBack, viewModel, uiState, 0).invoke(this)
    }
}

@Composable
fun LazyItemScope.InsightsTopBar(onBack: () -> Unit) = analyticsHeaderContent(onBack)

@Composable
fun InsightsOverview(viewModel: InsightsViewModel, uiState: MutableState<InsightsUiState>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(Period.SHIFT to "Смена", Period.WEEK to "Неделя", Period.MONTH to "Месяц").forEach { (period, title) ->
            FilterChip(uiState.value.period == period, { viewModel.selectPeriod(period) }, { Text(title) })
        }
    }
}

@Composable
fun SummarySkeleton() {
    Text("Загрузка…", color = CardColors.textSecondary, style = AppFonts.text(14, FontWeight.Normal))
}

/** Where the cards will stand while the first summary loads. */
@Composable
fun CardsSkeleton() {
    Box(Modifier.fillMaxWidth().height(120.dp).background(CardColors.cardBackground, RoundedCornerShape(CardDimens.cornerRadius.dp)))
}

@Composable
fun InsightsError(viewModel: InsightsViewModel, uiState: MutableState<InsightsUiState>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(uiState.value.error ?: "Не удалось загрузить аналитику", color = CardColors.error, style = AppFonts.text(14, FontWeight.Normal))
        SecondaryButton("Повторить", viewModel::load)
    }
}

@Composable
fun SummaryCard(summary: AnalyticsSummary, uiState: MutableState<InsightsUiState>) {
    Block("Итоги") {
        Figure("Выручка", DisplayFormats.formatAmount(summary.revenue, 0) + " ₽")
        Figure("Заказы", summary.orders.toString())
        Figure("Средний чек", DisplayFormats.formatAmount(summary.averageCheck, 0) + " ₽")
        Figure("Пробег", DisplayFormats.formatAmount(summary.mileageKm, 0) + " км")
        Figure("Часы на линии", DisplayFormats.formatAmount(summary.supplyHours, 1) + " ч")
        Figure("Расходы", DisplayFormats.formatAmount(summary.operatingCosts, 0) + " ₽")
        Figure("Чистыми", DisplayFormats.formatAmount(summary.netIncome, 0) + " ₽")
        Figure("Чистыми в час", DisplayFormats.formatAmount(summary.netPerHour, 0) + " ₽")
    }
}

/** The first commit's insights cards (the gains to choose, the week's work, benchmarks, pickup bars) and the week dashboard. */
@Composable
fun InsightsList(insights: DriverInsights, uiState: MutableState<InsightsUiState>) {
    val summary = uiState.value.summary
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        InsightsPanel(insights, summary?.netIncome ?: 0.0)
        insights.efficiency?.let { efficiency ->
            val shown = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) { shown.value = true }
            val card = RideCardContent(efficiency, summary?.netPerHour ?: 0.0, shown, 1)
            OnboardingScreens.ShadowCard { card(this) }
        }
    }
}

/** The hour heat map (cells keyed "day-hour", scaled by the best hour's average check) and the best hour. */
@Composable
fun HourMapCard(hourMap: DriverHourMap) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        val cells = hourMap.cells.associateByTo(LinkedHashMap()) { "${it.weekday}-${it.hour}" }
        val scale = hourMap.cells.maxOfOrNull { if (it.orders > 0) it.revenue / it.orders else 0.0 } ?: 0.0
        val card = RideCardContent(hourMap, cells, scale)
        OnboardingScreens.ShadowCard { card(this) }
        hourMap.bestHour?.let { best ->
            Block("Лучший час") { Figure("Час ${best.hour}:00", DisplayFormats.formatAmount(best.averageCheck, 0) + " ₽ средний чек") }
        }
    }
}

@Composable
fun ExpensesCard(expenses: DriverExpenses) {
    Block("Расходы") { expenses.groups.forEach { Figure(it.title, DisplayFormats.formatAmount(it.amount, 0) + " ₽") } }
}

@Composable
fun SavingsCard(savings: DriverSavings) {
    Block("Экономия") {
        Figure("В этом месяце", DisplayFormats.formatAmount(savings.monthSaved, 0) + " ₽")
        Figure("Всего", DisplayFormats.formatAmount(savings.totalSaved, 0) + " ₽")
    }
}

@Composable
private fun Block(title: String, content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(CardColors.cardBackground, RoundedCornerShape(CardDimens.cornerRadius.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(title, color = CardColors.textPrimary, style = AppFonts.text(16, FontWeight.SemiBold))
        content()
    }
}

@Composable
private fun Figure(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = CardColors.textSecondary, style = AppFonts.text(13, FontWeight.Normal))
        Text(value, color = CardColors.textPrimary, style = AppFonts.text(13, FontWeight.Medium))
    }
}

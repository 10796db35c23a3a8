/*
 * Compose UI for a driver insights screen: InsightsPanel takes one DriverInsights result and,
 * unless it reports too little data, stacks a gain chart, a weekly income card, benchmark bars and
 * a pickup bar chart. The gain chart holds the only interactive state, sets of selected and
 * expanded insight keys. Every change to those sets recomputes the summed monthly gain and the
 * hourly rate it passes to TargetBar. TargetBar and BenchmarkRow use the same scale, which ends at
 * 1.5 times the park median, so the median tick always sits at two thirds of the width. Several
 * cards keep a visibility flag that a LaunchedEffect sets after the first composition, so their
 * content first appears one frame later. The speedometer, progress steps and info tile are not
 * used by the panel itself, and InsightsUi forwards the card, target bar and formatter to other
 * screens.
 */
package app.insights

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.DriverEfficiency
import app.driver.model.DriverInsight
import app.driver.model.DriverInsights
import app.driver.model.InsightBenchmark
import app.driver.model.PickupBucket
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import kotlin.math.max
import kotlin.math.min

/**
 * Maps an insight's key to the emoji shown at the start of its card. InsightCard falls back to a
 * light-bulb emoji for any key not listed here.
 */
val icons = mapOf(
    "schedule" to "🌙",
    "weekday" to "📅",
    "airport" to "✈️",
    "pickup" to "📍",
    "tariff" to "🚕"
)

/**
 * Colour of the track behind each bar in PickupBarChart.
 */
val dimColor = CardColors.Teal
val inactiveColor = CardColors.Pink
val dimmedBorder = CardColors.White.copy(alpha = 0.75f)

/** The insights helpers as other screens call them. */
object InsightsUi {
    // Delegates to formatOneDecimal, so 12.34 becomes "12,3".
    fun formatDecimal(value: Double): String = formatOneDecimal(value)

    // Forwards its arguments to InsightCard by position. isActive drives the switch (selected),
    // isPulsing decides whether the detail text shows (expanded), isResolved sets the applied
    // state, and onDismiss becomes the header row's click handler (onExpand).
    @Composable
    fun renderInsightCard(insight: DriverInsight, isActive: Boolean, isPulsing: Boolean, isResolved: Boolean,
        onToggle: () -> Unit, onDismiss: () -> Unit) = InsightCard(insight, isActive, isPulsing, isResolved, onToggle, onDismiss)

    /** The hourly rate with the chosen insights against the park's: the target bar. */
    @Composable
    fun renderComparison(value: Double, limit: Double) = TargetBar(value, limit)
}

/** Holders of the insights screens' composable pieces. */
object InsightsComposables {
    /**
     * A RowScope extension lambda, so a caller can place it directly in a Row header. It draws an
     * 8 dp cyan dot.
     */
    val whatIfHeaderAccent: @Composable RowScope.() -> Unit = {
        Box(Modifier.size(8.dp).background(CardColors.Cyan, CircleShape))
    }
}

/**
 * Formats with one fractional digit using String.format in the default locale, then swaps any dot
 * for a comma, so 12.34 becomes "12,3". A locale that already writes commas passes through
 * unchanged.
 */
fun formatOneDecimal(value: Double): String =
    String.format("%.1f", value).replace('.', ',')

/**
 * Draws one insight row and holds no state of its own. selected, expanded and applied all come
 * from the caller, which in GainBarChart derives them from its key sets. Tapping the header calls
 * onExpand and tapping the switch calls onToggle.
 */
@Composable
fun InsightCard(
    insight: DriverInsight,
    selected: Boolean,
    expanded: Boolean,
    applied: Boolean,
    onToggle: () -> Unit,
    onExpand: () -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The whole header row is the expand target. The switch has its own clickable nested
        // inside it.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onExpand),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = icons[insight.key] ?: "💡", style = AppFonts.text(17, FontWeight.Normal))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                Text(
                    text = insight.title,
                    color = CardColors.White,
                    style = AppFonts.text(13, FontWeight.SemiBold)
                )
                // Applied insights show fixed text instead of an amount. Otherwise gainPercent is
                // rounded to whole units and shown as a monthly ruble gain, with a null value
                // shown as 0. The text is highlighted while the insight is selected.
                Text(
                    text = if (applied) "зачтено — эффект уже в ваших цифрах" else "+${DisplayFormats.formatAmount(insight.gainPercent ?: 0.0, 0)} ₽/мес · подробнее",
                    color = if (selected) CardColors.Highlight else CardColors.Cyan,
                    style = AppFonts.text(11, FontWeight.Normal)
                )
            }
            // For an applied insight the switch is drawn at 40% opacity and its click is disabled,
            // so onToggle cannot fire.
            DialSlider(
                checked = selected,
                modifier = Modifier
                    .graphicsLayer { alpha = if (applied) 0.4f else 1f }
                    .clickable(enabled = !applied, onClick = onToggle)
            )
        }
        // Expanding grows the detail vertically while it fades in, and collapsing reverses both.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Text(
                text = insight.detail,
                style = AppFonts.text(11, FontWeight.Normal),
                modifier = Modifier.padding(start = 38.dp)
            )
        }
    }
}

/**
 * Shows baseIncome rounded to whole units. The flag is false on the first composition and the
 * effect sets it true right after. The content is therefore transparent for the first frame and
 * then jumps to full opacity with no fade.
 */
@Composable
fun WorkedThisWeekCard(efficiency: DriverEfficiency, baseIncome: Double) {
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible.value = true }
    OnboardingScreens.ShadowCard {
        Column(modifier = Modifier.fillMaxWidth().graphicsLayer { alpha = if (visible.value) 1f else 0f }, horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = DisplayFormats.formatAmount(baseIncome, 0), color = CardColors.White, style = AppFonts.display(32, FontWeight.SemiBold))
        }
    }
}

/**
 * Draws a 270° gauge of netAfter against maxExpected, with an optional white tick at marker and a
 * centred value label. Compose arc angles run clockwise from three o'clock, so starting at 135°
 * leaves the 90° gap at the bottom, where the "0" and maxLabel ends sit.
 */
@Composable
fun EarningsSpeedometer(
    netAfter: Double,
    maxExpected: Double,
    maxLabel: String,
    marker: Double?,
    caption: String,
    valueLabel: String,
    valueCaption: String,
    title: String,
    animate: Boolean,
    modifier: Modifier
) {
    // Share of the gauge to fill, capped at 1. A non-positive maxExpected gives 0 instead of
    // dividing. For example, netAfter 30 000 against maxExpected 40 000 gives 0.75, a 202.5°
    // sweep.
    val fraction = if (maxExpected > 0.0) min(1.0, netAfter / maxExpected).toFloat() else 0f
    // With animate false the target is 0, so the arc stays empty. Switching animate to true
    // springs the fill from 0 up to fraction, slowly because the stiffness is low.
    val progress = animateFloatAsState(
        targetValue = if (animate) fraction else 0f,
        animationSpec = spring(dampingRatio = 0.72f, stiffness = 40f),
        label = "gauge"
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.size(116.dp)) {
                val stroke = Stroke(width = 10.dp.toPx(), cap = StrokeCap.Round)
                // The background arc covers the full 270°, and the progress arc is drawn over it
                // from the same start angle.
                drawArc(color = CardColors.Teal, startAngle = 135f, sweepAngle = 270f, useCenter = false, style = stroke)
                drawArc(color = CardColors.Positive, startAngle = 135f, sweepAngle = 270f * progress.value, useCenter = false, style = stroke)
                // The tick is a 2° arc centred on the marker's angle. Marker 20 000 of 40 000
                // gives a 135° sweep, so the tick runs from 269° to 271°, straight up at the top.
                // A marker above maxExpected is pinned to the end.
                if (marker != null && maxExpected > 0.0) {
                    val markerSweep = 270f * min(1.0, marker / maxExpected).toFloat()
                    drawArc(color = CardColors.White, startAngle = 135f + markerSweep - 1f, sweepAngle = 2f, useCenter = false, style = stroke)
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(1.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = valueLabel, color = CardColors.White, style = AppFonts.display(21, FontWeight.SemiBold))
                Text(
                    text = valueCaption,
                    modifier = Modifier.width(76.dp),
                    color = CardColors.Cyan,
                    textAlign = TextAlign.Center,
                    style = AppFonts.text(9, FontWeight.Normal)
                )
            }
            // Scale ends along the bottom edge of the gauge
            Row(
                modifier = Modifier.matchParentSize().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(text = "0", color = CardColors.Cyan, style = AppFonts.display(9, FontWeight.Normal))
                Text(text = maxLabel, color = CardColors.Cyan, style = AppFonts.display(9, FontWeight.Normal))
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = title, color = CardColors.Gray, style = AppFonts.text(11, FontWeight.SemiBold))
            Text(
                text = caption,
                color = CardColors.Cyan,
                textAlign = TextAlign.Center,
                style = AppFonts.text(10, FontWeight.Normal)
            )
        }
    }
}

/**
 * When the result reports too little data, shows only an empty state, using the hint if one is
 * present, and returns before any section is composed.
 */
@Composable
fun InsightsPanel(insights: DriverInsights, baseIncome: Double) {
    if (!insights.enough) {
        OnboardingScreens.EmptyState(
            title = "Разбор пока не готов",
            message = insights.hint ?: "Нужно больше завершённых заказов за период."
        )
        return
    }
    // Splits the insights into two lists. Available ones are not marked applied (false or null)
    // and promise a positive gain; applied ones have applied == true. An unapplied insight with a
    // null or non-positive gain falls into neither list and is not shown.
    val available = insights.insights.filterTo(ArrayList()) { it.applied != true && (it.gainPercent ?: 0.0) > 0.0 }
    val applied = insights.insights.filterTo(ArrayList()) { it.applied == true }
    Column(verticalArrangement = Arrangement.spacedBy(SpacingDimens.sectionSpacing.dp)) {
        // The hourly net benchmark feeds both the gain chart's target bar (driver and park median)
        // and the benchmarks card. When it is null the chart receives nulls and skips its bar.
        val benchmark = insights.netPerHour
        if (available.isNotEmpty() || applied.isNotEmpty()) {
            GainBarChart(available, applied, baseIncome, benchmark?.driver, benchmark?.parkMedian)
        }
        insights.efficiency?.let { WorkedThisWeekCard(it, baseIncome) }
        if (benchmark != null) {
            // Speed and average check become the card's second and third rows, and either may be
            // null.
            BenchmarksCard(benchmark, insights.speed, insights.averageCheck)
        }
        // A chart needs at least two buckets to compare
        val buckets = insights.pickup?.takeIf { it.size > 1 }
        if (buckets != null) {
            PickupBarChart(buckets)
        }
    }
}

/**
 * A two-state switch with no click handling of its own; callers attach clicks through modifier.
 * The knob springs between the off and on positions as checked changes.
 */
@Composable
fun DialSlider(checked: Boolean, modifier: Modifier) {
    val position = animateFloatAsState(
        targetValue = if (checked) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 500f),
        label = "switch"
    )
    Box(
        modifier = modifier
            .size(44.dp, 27.dp)
            .clip(CircleShape)
            .background(if (checked) CardColors.Positive else CardColors.Teal)
            .padding(3.dp)
    ) {
        // The 44 dp track minus 3 dp padding on each side leaves 38 dp. The 21 dp knob moves by
        // position × 17 dp, so at 1 it reaches the right padding edge (38 − 21 = 17).
        Box(
            modifier = Modifier
                .size(21.dp)
                .graphicsLayer { translationX = position.value * 17.dp.toPx() }
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}

/**
 * Puts the label, followed by a colon, and the value on one line.
 */
@Composable
fun LabeledValue(label: String, value: String) {
    Row {
        Text(text = label + ": ", color = CardColors.Cyan, style = AppFonts.text(11, FontWeight.Normal))
        Text(text = value, color = CardColors.White, style = AppFonts.text(11, FontWeight.SemiBold))
    }
}

/**
 * Draws count bars of rising height and marks the one at position as current. position is clamped
 * into 0..count−1, so a value past either end marks the first or last bar. The last bar is also
 * flagged as top. With count 0 nothing is drawn.
 */
@Composable
fun ProgressSteps(count: Int, position: Int, animate: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 18.dp).height(50.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        for (index in 0 until count) {
            val last = count - 1
            ProgressStep(
                index = index,
                count = count,
                current = index == position.coerceIn(0, last),
                top = index == last,
                animate = animate,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Draws one bar of a progress scale with an optional label above it: "ВЫ" for the current bar,
 * otherwise a tilted crown for the top bar. When both apply, the current label wins.
 */
@Composable
fun ProgressStep(index: Int, count: Int, current: Boolean, top: Boolean, animate: Boolean, modifier: Modifier) {
    // Negative index marks the standalone bar; the others grow with their position
    val barHeight = if (index < 0) 10.dp else (index * 34 / max(count - 1, 1) + 14).dp
    // Bars fade between 0.08 and full opacity. Stiffness rises by 8 per index: 120 for index 0 and
    // for the standalone bar, 152 for index 4. Later bars therefore settle sooner.
    val opacity = animateFloatAsState(
        targetValue = if (animate) 1f else 0.08f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = max(index, 0) * 8f + 120f),
        label = "step"
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (current) {
            Text("ВЫ", color = CardColors.Pink, style = AppFonts.text(9, FontWeight.Bold))
        } else if (top) {
            Text(
                "👑",
                modifier = Modifier.graphicsLayer { rotationZ = -12f },
                style = AppFonts.text(10, FontWeight.Normal)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(barHeight)
                .graphicsLayer { alpha = opacity.value }
                .clip(CircleShape)
                .background(if (current) CardColors.Pink else CardColors.Teal)
        )
    }
}

/**
 * Shows a title over a value inside an InfoCard; the modifier goes to the card.
 */
@Composable
fun InfoTile(title: String, value: String, modifier: Modifier) {
    OnboardingScreens.InfoCard(modifier) {
        Column {
            Text(text = title, color = CardColors.Cyan, style = AppFonts.text(10, FontWeight.Normal))
            Text(text = value, color = CardColors.White, style = AppFonts.display(14, FontWeight.SemiBold))
        }
    }
}

/**
 * Draws a standalone current bar, 10 dp tall and 16 dp wide, followed by count ordinary bars with
 * none current and a crown on the last. The spacer plus the row's 5 dp spacing on each side leaves
 * 20 dp before the first scale bar.
 */
@Composable
fun TrialScale(count: Int, animate: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 18.dp).height(50.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        ProgressStep(index = -1, count = count, current = true, top = false, animate = animate, modifier = Modifier.width(16.dp))
        Spacer(modifier = Modifier.width(10.dp))
        for (index in 0 until count) {
            ProgressStep(index = index, count = count, current = false, top = index == count - 1, animate = animate, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Draws horizontal bars of revenue per busy hour, each scaled against the largest bucket. maxOf
 * needs a non-empty list; InsightsPanel calls this only with two or more buckets. When the largest
 * value is zero or less, nothing is drawn.
 */
@Composable
fun PickupBarChart(buckets: List<PickupBucket>) {
    val maxValue = buckets.maxOf { it.revenuePerBusyHour }
    if (maxValue <= 0.0) return
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible.value = true }
    OnboardingScreens.ShadowCard {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            buckets.forEach { bucket ->
                val fraction = if (visible.value) (bucket.revenuePerBusyHour / maxValue).toFloat().coerceIn(0f, 1f) else 0f
                Text(text = bucket.label, style = AppFonts.text(12, FontWeight.Normal))
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box(modifier = Modifier.weight(1f).height(16.dp).clip(CircleShape).background(dimColor)) {
                        // Every bucket equal to the maximum is drawn pink, so tied buckets all get
                        // the highlight; the rest use the positive colour.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(fraction)
                                .height(16.dp)
                                .clip(CircleShape)
                                .background(if (bucket.revenuePerBusyHour == maxValue) CardColors.Pink else CardColors.Positive)
                        )
                    }
                    Text(
                        text = DisplayFormats.formatAmount(bucket.revenuePerBusyHour, 0),
                        color = CardColors.White,
                        style = AppFonts.display(11, FontWeight.Normal)
                    )
                }
            }
        }
    }
}

/**
 * Draws the label, the driver's value and the park value, both formatted by format, then a bar.
 * Draws nothing when the benchmark is null or the park median is zero or negative.
 */
@Composable
fun BenchmarkRow(label: String, benchmark: InsightBenchmark?, animate: Boolean, format: (Double) -> String) {
    if (benchmark == null) return
    val park = benchmark.parkMedian
    // The scale reaches one and a half times the park median
    val scaleMax = park * 1.5
    if (scaleMax <= 0.0) return
    val value = benchmark.driver
    // At or above the median the fill uses the positive colour; below it the fill is cyan.
    val aboveMedian = value >= park
    // With park 1000 the scale ends at 1500, so a driver value of 1200 springs to 0.8 of the
    // width. A value above 1500 is capped at full width, and animate false holds the bar at 0.
    val progress = animateFloatAsState(
        targetValue = if (animate) min(1.0, value / scaleMax).toFloat() else 0f,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 70f),
        label = "bench"
    )
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                color = CardColors.Gray,
                style = AppFonts.text(12, FontWeight.Normal)
            )
            Text(text = format(value), color = CardColors.White, style = AppFonts.display(12, FontWeight.SemiBold))
            Text(text = " · парк " + format(park), color = CardColors.Cyan, style = AppFonts.display(10, FontWeight.Normal))
        }
        Box(modifier = Modifier.fillMaxWidth().height(7.dp)) {
            Box(modifier = Modifier.fillMaxWidth().height(7.dp).clip(CircleShape).background(CardColors.Teal))
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress.value)
                    .height(7.dp)
                    .clip(CircleShape)
                    .background(if (aboveMedian) CardColors.Positive else CardColors.Cyan)
            )
            // The park tick sits at the right end of a box that is park / scaleMax wide, which is
            // always two thirds of the row.
            Box(
                modifier = Modifier.fillMaxWidth((park / scaleMax).toFloat()).height(7.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .height(11.dp)
                        .background(CardColors.White.copy(alpha = 0.7f), RoundedCornerShape(1))
                )
            }
        }
    }
}

/**
 * Shows the hourly earnings bar through TargetBar when its park median is positive, then rows for
 * the two optional benchmarks, each with one decimal. The flag turns true after the first
 * composition, so those rows spring up from 0.
 */
@Composable
fun BenchmarksCard(earnings: InsightBenchmark, secondary: InsightBenchmark?, tertiary: InsightBenchmark?) {
    val visible = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible.value = true }
    OnboardingScreens.ShadowCard {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (earnings.parkMedian > 0.0) TargetBar(earnings.driver, earnings.parkMedian)
            BenchmarkRow("", secondary, visible.value, ::formatOneDecimal)
            BenchmarkRow("", tertiary, visible.value, ::formatOneDecimal)
        }
    }
}

/**
 * Draws a bar of value against park on a scale ending at 1.5 × park, with the median tick at two
 * thirds of the width. park must be positive for the scale to be finite; BenchmarksCard and
 * GainBarChart check this before calling.
 */
@Composable
fun TargetBar(value: Double, park: Double) {
    // The scale reaches one and a half times the park median
    val scaleMax = park * 1.5
    // Unlike BenchmarkRow there is no animate flag. The first composition starts at the target, so
    // the bar springs only when value changes later, such as when insights are toggled in
    // GainBarChart.
    val progress = animateFloatAsState(
        targetValue = min(1.0, value / scaleMax).toFloat(),
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 90f),
        label = "target"
    )
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Box(modifier = Modifier.fillMaxWidth().height(9.dp)) {
            Box(modifier = Modifier.fillMaxWidth().height(9.dp).clip(CircleShape).background(CardColors.Teal))
            // The fill switches from pink to the positive colour once value reaches park.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress.value)
                    .height(9.dp)
                    .clip(CircleShape)
                    .background(if (value >= park) CardColors.Positive else CardColors.Pink)
            )
            Box(
                modifier = Modifier.fillMaxWidth((park / scaleMax).toFloat()).height(9.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Box(
                    modifier = Modifier
                        .width(2.dp)
                        .height(13.dp)
                        .background(CardColors.White.copy(alpha = 0.7f), RoundedCornerShape(1))
                )
            }
        }
        // The caption ends with park rounded to whole units per hour.
        Text(
            text = "заработок с заказов · засечка — медиана парка, " + DisplayFormats.formatAmount(park, 0) + " ₽/ч",
            color = CardColors.Cyan,
            style = AppFonts.text(10, FontWeight.Normal)
        )
    }
}

/**
 * Interactive summary of the available insights. Selected and expanded insights are tracked as
 * sets of keys that persist across recompositions. Every change recomputes the monthly gain in the
 * header and the hourly rate sent to the target bar. Applied insights are listed below with their
 * switches disabled.
 */
@Composable
fun GainBarChart(
    available: ArrayList<DriverInsight>,
    applied: ArrayList<DriverInsight>,
    baseIncome: Double,
    ownHourly: Double?,
    parkHourly: Double?
) {
    val selectedKeys = remember { mutableStateOf(emptySet<String>()) }
    val expandedKeys = remember { mutableStateOf(emptySet<String>()) }
    val haptic = LocalHapticFeedback.current
    // Sums over available insights whose key is selected, counting null gains as 0. Applied
    // insights never enter selectedKeys, so they add to neither sum.
    val selectedGain = available.filter { it.key in selectedKeys.value }.sumOf { it.gainPercent ?: 0.0 }
    val selectedHourly = available.filter { it.key in selectedKeys.value }.sumOf { it.gainPerHour ?: 0.0 }
    // The set only ever holds keys taken from available, so matching its size means every
    // available insight is selected. An empty list never counts as all selected.
    val allSelected = available.isNotEmpty() && selectedKeys.value.size == available.size
    val animatedGain = animateFloatAsState(
        targetValue = selectedGain.toFloat(),
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 120f),
        label = "gain"
    )
    // Each time selectedGain changes, including on the first composition, the header snaps to 105%
    // scale and springs back to 100%. A new change restarts the effect mid-animation.
    val pulse = remember { Animatable(1f) }
    LaunchedEffect(selectedGain) {
        pulse.snapTo(1.05f)
        pulse.animateTo(1f)
    }
    OnboardingScreens.ShadowCard {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "+" + DisplayFormats.formatAmount(animatedGain.value.toDouble(), 0) + " ₽/мес",
                    modifier = Modifier.weight(1f).graphicsLayer {
                        scaleX = pulse.value
                        scaleY = pulse.value
                    },
                    color = CardColors.Positive,
                    style = AppFonts.display(21, FontWeight.SemiBold)
                )
                DialSlider(
                    checked = allSelected,
                    modifier = Modifier.clickable {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        // Clears the selection when everything is selected and otherwise selects
                        // every available key, so with only some selected, a tap selects the rest.
                        selectedKeys.value = if (allSelected) emptySet() else available.map { it.key }.toSet()
                    }
                )
            }
            if (ownHourly != null && parkHourly != null && parkHourly > 0.0) {
                // Compares the own hourly rate plus the selected per-hour gains against the park
                // median. With own 800, park 1000 and 150 selected, the bar reaches 950 / 1500 ≈
                // 0.63 and stays pink because 950 is below 1000.
                TargetBar(ownHourly + selectedHourly, parkHourly)
            }
            // Toggling adds or removes one key in the selection set, and expanding does the same
            // in the expanded set. Each replaces its set with a new one, so the state write
            // triggers recomposition.
            available.forEach { insight ->
                InsightCard(
                    insight = insight,
                    selected = insight.key in selectedKeys.value,
                    expanded = insight.key in expandedKeys.value,
                    applied = false,
                    onToggle = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        selectedKeys.value = if (insight.key in selectedKeys.value) selectedKeys.value - insight.key else selectedKeys.value + insight.key
                    },
                    onExpand = {
                        expandedKeys.value = if (insight.key in expandedKeys.value) expandedKeys.value - insight.key else expandedKeys.value + insight.key
                    }
                )
            }
            // Applied insights share the expanded set but are never selected, and their onToggle
            // does nothing.
            applied.forEach { insight ->
                InsightCard(
                    insight = insight,
                    selected = false,
                    expanded = insight.key in expandedKeys.value,
                    applied = true,
                    onToggle = {},
                    onExpand = {
                        expandedKeys.value = if (insight.key in expandedKeys.value) expandedKeys.value - insight.key else expandedKeys.value + insight.key
                    }
                )
            }
        }
    }
}

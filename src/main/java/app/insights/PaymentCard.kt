/*
 * Renders the what-if section of the insights screen inside a column. It shows a headline whose
 * text depends on whether the full set is reached or any advice is switched on, then the animated
 * monthly gain, the hourly rate before and after delta, and an optional comparison. It finishes
 * with two lists of advice cards. Selection and pulsing are held in two MutableState sets keyed by
 * insight key. Toggle and dismiss handlers change those sets, which recomposes the cards.
 */
package app.insights

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.DriverInsight
import app.payout.ui.InsightToggle
import app.regex.MultiLambda
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

class PaymentCard(
    val limitValue: Double?,
    val targetValue: Double?,
    val delta: Double,
    val items: ArrayList<DriverInsight>,
    val extraItems: ArrayList<DriverInsight>,
    val isFull: Boolean,
    val animatable: Animatable<Float, AnimationVector1D>,
    val rate: Double,
    val selectedIds: MutableState<Set<String>>,
    val monthlyPrice: State<Number>,
    val toggler: HapticFeedback,
    val activeIds: MutableState<Set<String>>,
) {
    @Composable
    fun ColumnScope.Content() {
        OnboardingScreens.SectionHeader(
            title = "Что если?",
            accent = InsightsComposables.whatIfHeaderAccent,
        )
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = when {
                    // isFull is checked first, so the full-set text wins even when nothing is
                    // selected.
                    isFull -> "\uD83C\uDFC1 Полный набор — потолок разбора"
                    selectedIds.value.isEmpty() -> "Включённый совет покажет прибавку"
                    else -> "Прибавка при текущем графике"
                },
                style = AppFonts.createSecondaryTextStyle(11, FontWeight.Medium),
                color = (if (isFull) CardColors.Orange else CardColors.Cyan),
            )
            val monthlyGainText =
                "+" + DisplayFormats.formatAmount(monthlyPrice.value.toFloat().toDouble(), 0) + " ₽ в месяц"
            val style = AppFonts.createTextStyle(30, FontWeight.Bold)
            val color = if (selectedIds.value.isEmpty()) CardColors.Cyan else CardColors.Orange
            Text(
                text = monthlyGainText,
                modifier = Modifier.graphicsLayer { MultiLambda(1, animatable)(this) },
                color = color,
                style = style,
            )
            // The before-and-after rate line appears only when a current rate is known, for
            // example 500 ₽/ч now becoming 650 ₽/ч when delta is 150.
            if (rate > 0.0) {
                Text(
                    text = DisplayFormats.formatAmount(rate, 0) + " ₽/ч сейчас → " +
                        DisplayFormats.formatAmount(rate + delta, 0) + " ₽/ч",
                    style = AppFonts.createTextStyle(12, FontWeight.Medium),
                    color = CardColors.Green,
                )
            }
        }
        val caption = limitValue
        if (caption != null) {
            val currentValue = targetValue
            // The comparison needs both values to be positive, and it compares the target after
            // adding delta against the limit.
            if (currentValue != null && caption > 0.0 && currentValue > 0.0) {
                InsightsUi.renderComparison(currentValue + delta, caption)
            }
        }
        val block = items.iterator()
        while (block.hasNext()) {
            val cardVariant = block.next()
            val isActive = selectedIds.value.contains(cardVariant.key)
            val isPulsing = activeIds.value.contains(cardVariant.key)
            // Handlers are remembered per insight, so recomposition reuses them instead of
            // building a new callback for each card on every pass.
            val cardAction = remember(toggler, cardVariant) {
                InsightToggle(toggler, cardVariant, selectedIds, 1)
            }
            val onDismiss = remember(cardVariant) { ExpandToggle(cardVariant, activeIds, 0) }
            InsightsUi.renderInsightCard(
                insight = cardVariant,
                isActive = isActive,
                isPulsing = isPulsing,
                isResolved = false,
                onToggle = cardAction,
                onDismiss = onDismiss,
            )
        }
        // Advice already in effect is listed separately. It always shows as active and resolved,
        // and its toggle does nothing.
        if (extraItems.isNotEmpty()) {
            val resolvedLabel = AppFonts.createSecondaryTextStyle(10, FontWeight.Black)
            val resolvedLabelColor = CardColors.Cyan
            Text("УЖЕ ДЕЛАЕТЕ", style = resolvedLabel, color = resolvedLabelColor, modifier = Modifier.padding(top = 4.dp))
            val hasResolvedItems = extraItems.iterator()
            while (hasResolvedItems.hasNext()) {
                val extraVariant = hasResolvedItems.next()
                val isPulsingExtra = activeIds.value.contains(extraVariant.key)
                val extraAction = remember<() -> Unit> {
                    { }
                }
                // Mode 1 here, against 0 for the main list, lets the same toggle class handle
                // dismissal of resolved cards differently.
                val onDismissExtra = remember(extraVariant) { ExpandToggle(extraVariant, activeIds, 1) }
                InsightsUi.renderInsightCard(
                    insight = extraVariant,
                    isActive = true,
                    isPulsing = isPulsingExtra,
                    isResolved = true,
                    onToggle = extraAction,
                    onDismiss = onDismissExtra,
                )
            }
        }
    }
}

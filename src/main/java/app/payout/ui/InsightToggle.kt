package app.payout.ui

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.runtime.MutableState
import app.driver.model.DriverInsight

/** Switches an insight in or out of the chosen set, with a haptic tick. */
class InsightToggle(
    private val haptic: HapticFeedback,
    private val insight: DriverInsight,
    private val selected: MutableState<Set<String>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        selected.value = if (insight.key in selected.value) selected.value - insight.key else selected.value + insight.key
    }
}

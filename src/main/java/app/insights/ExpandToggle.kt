package app.insights

import androidx.compose.runtime.MutableState
import app.driver.model.DriverInsight

/** Opens or closes an insight's details (kind 0 for open insights, 1 for those already done). */
class ExpandToggle(
    private val insight: DriverInsight,
    private val expanded: MutableState<Set<String>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        expanded.value = if (insight.key in expanded.value) expanded.value - insight.key else expanded.value + insight.key
    }
}

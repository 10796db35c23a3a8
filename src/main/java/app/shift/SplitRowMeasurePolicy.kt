/*
 * Lays out two slots on one row, the first at the start and the second at the end, sharing the
 * width left after spacing.
 */
package app.shift

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints

internal object SplitRowMeasurePolicy : MultiContentMeasurePolicy {

    override fun MeasureScope.measure(measurables: List<List<Measurable>>, constraints: Constraints): MeasureResult {
        // Only each slot's first child is measured; an empty slot makes first() throw.
        val left = measurables[0].first()
        val right = measurables[1].first()

        val totalWidth = constraints.maxWidth
        // E.g. maxWidth 400 with 16px spacing gives 384; clamped so it never goes negative.
        val gap = kotlin.math.max(0, totalWidth - defaultSpacing.roundToPx())
        val leftWidth = left.maxIntrinsicWidth(Int.MAX_VALUE)

        // The left part may take at most 65% of the room when both parts don't fit
        val leftCap = if (right.maxIntrinsicWidth(Int.MAX_VALUE) + leftWidth > gap) {
            // E.g. gap 384, left 300, right 200: 500 exceeds 384, so left gets min(300, 249) =
            // 249, leaving 135 for right.
            kotlin.math.min(leftWidth, (gap.toFloat() * 0.65f).toInt())
        } else {
            leftWidth
        }

        val placeableLeft = left.measure(Constraints(maxWidth = leftCap))
        // The right part gets what remains of gap after placeableLeft.width, never below zero.
        val placeableRight = right.measure(Constraints(maxWidth = kotlin.math.max(gap - placeableLeft.width, 0)))

        // Row height is the taller child; both sit at the top edge.
        val heightTop = Math.max(placeableLeft.height, placeableRight.height)

        return layout(totalWidth, heightTop, emptyMap()) {
            placeableLeft.place(0, 0)
            placeableRight.place(totalWidth - placeableRight.width, 0)
        }
    }
}

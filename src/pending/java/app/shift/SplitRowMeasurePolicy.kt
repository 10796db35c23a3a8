package app.shift

internal object SplitRowMeasurePolicy : i1.K_2 {

    override fun i1.J_2.c(measurables: List<List<i1.G_2>>, constraints: Long): i1.I_2 {
        val left = measurables[0].first()
        val right = measurables[1].first()

        val totalWidth = F1.a_2.h(constraints)
        // Clamped at zero so a narrow constraint never yields a negative gap.
        val gap = kotlin.math.max(0, totalWidth - U(defaultSpacing))
        val leftWidth = left.f0(Int.MAX_VALUE)

        // The left part may take at most 65% of the room when both parts don't fit
        val leftCap = if (right.f0(Int.MAX_VALUE) + leftWidth > gap) {
            // Example: gap 200 gives a cap of 130, so a left part wanting 90 keeps 90 and one
            // wanting 180 gets 130.
            kotlin.math.min(leftWidth, (gap.toFloat() * 0.65f).toInt())
        } else {
            leftWidth
        }

        val placeableLeft = left.a(A.e.e(leftCap, 0, 13))
        // The right part gets what remains of gap after placeableLeft.a, never below zero.
        val placeableRight = right.a(A.e.e(kotlin.math.max(gap - placeableLeft.a, 0), 0, 13))

        val heightTop = Math.max(placeableLeft.b, placeableRight.b)

        return s(totalWidth, heightTop, emptyMap()) {
            placeableLeft.place(0, 0)
            placeableRight.place(totalWidth - placeableRight.a, 0)
        }
    }
}

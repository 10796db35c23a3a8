/*
 * Draws a gauge: a full dim track arc, a second arc filled in proportion to an animated progress
 * value, and an optional tick marking where value falls against maxValue. All three share one
 * start angle and one sweep, so progress and marker line up with the track.
 */
package app.insights

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class GaugeDrawer(
    val value: Double?,
    val maxValue: Double,
    val progressState: State<Number>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val strokeWidth = drawScope.run { 9.dp.toPx() }
        val radius = strokeWidth / 2f
        // The arc is inset by half the stroke on each side so the 9dp stroke stays inside the
        // canvas and is not clipped.
        val arcSize = Size(drawScope.size.width - strokeWidth, drawScope.size.height - strokeWidth)
        val arcOffset = Offset(radius, radius)
        drawScope.drawArc(
            color = dimColor,
            startAngle = 126f,
            sweepAngle = 259.2f,
            useCenter = false,
            topLeft = arcOffset,
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
        )
        // Progress is a fraction of the full sweep. For example, 0.5 gives 129.6 degrees starting
        // at 126.
        drawScope.drawArc(
            color = inactiveColor,
            startAngle = 126f,
            sweepAngle = progressState.value.toFloat() * 259.2f,
            useCenter = false,
            topLeft = arcOffset,
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
        )
        val actual = value
        // The marker is skipped when there is no value or maxValue is not positive, which also
        // avoids dividing by zero.
        if (actual != null && maxValue > 0.0) {
            // The ratio is capped at 1, so overshooting values pin to the arc's end. For example,
            // value 150 with max 100 gives an angle of 126 + 259.2 = 385.2 degrees.
            val ratio = min(1.0, actual / maxValue)
            val angle = Math.toRadians(ratio * 259.2f + 126f)
            val direction = Offset(cos(angle).toFloat(), sin(angle).toFloat())
            val center = drawScope.center
            val outerRadius = drawScope.size.minDimension / 2f
            // Marker runs along the arc's radius, 12dp inward from the outer edge.
            val dividerPathScale = center + direction * (outerRadius - drawScope.run { 12.dp.toPx() })
            val dividerPathScaleBottom = center + direction * outerRadius
            drawScope.drawLine(
                color = dimmedBorder,
                start = dividerPathScale,
                end = dividerPathScaleBottom,
                strokeWidth = drawScope.run { 2.5.dp.toPx() },
                cap = StrokeCap.Round,
            )
        }
    }
}

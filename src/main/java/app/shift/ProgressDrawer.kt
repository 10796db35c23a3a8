/*
 * Serves as one of two drawing lambdas, chosen by edgeMixFactor. Mode 0 draws a rounded rectangle
 * on the native canvas; any other mode shifts a graphics layer by an animated fraction, reading
 * colors as a Paint or a State to match.
 */
package app.shift

import android.graphics.Paint
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

/** Вариант 0 рисует скруглённый прямоугольник на нативном холсте, иначе сдвигает слой по анимированному значению. */
class ProgressDrawer(
    private val targetHeight: Float,
    private val quadrantSize: Float,
    private val colors: Any,
    private val edgeMixFactor: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (this.edgeMixFactor) {
            0 -> {
                val drawWithCache = value as DrawScope
                val nativeCanvas = drawWithCache.drawContext.canvas.nativeCanvas
                val f = this.targetHeight
                // With size 300×100 and targetHeight 4, the rect spans (4, 8) to (296, 100): it is
                // inset f at the sides and 2f at the top.
                val width = drawWithCache.size.width - f
                val height = drawWithCache.size.height
                val paint = this.colors as Paint
                nativeCanvas.drawRoundRect(f, f * 2, width, height, this.quadrantSize, this.quadrantSize, paint)
                return Unit
            }
            else -> {
                val graphicsLayerScope = value as GraphicsLayerScope
                // For example, targetHeight 30, quadrantSize 10 and density 2 give (30 − 10 − 6) ×
                // 2 = 28, so a state value of 0.5 moves the layer 14 px.
                val f = ((this.targetHeight - this.quadrantSize) - 6) * graphicsLayerScope.density
                val animatedValue = this.colors as State<*>
                graphicsLayerScope.translationY = f * (animatedValue.value as Number).toFloat()
                return Unit
            }
        }
    }
}

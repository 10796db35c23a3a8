/*
 * Draws a blurred, anti-aliased rounded backdrop behind content. It scales the spacing and blur
 * radius by screen density, builds the Paint, and hands both to ProgressDrawer in mode 0, which
 * does the drawing.
 */
package app.shift

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Рисует размытую подложку; размеры масштабируются плотностью. */
class BlurShadowDrawer(
    private val blurRadius: Float,
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any value other than a CacheDrawScope fails here with ClassCastException.
        val drawWithCache = value as CacheDrawScope
        val dx = drawWithCache.density * UiWidgets.defaultSpacing
        val radius = drawWithCache.density * this.blurRadius
        val paint = Paint().apply {
            isAntiAlias = true
            color = this@BlurShadowDrawer.color.toArgb()
            // The blur softness comes from itemHeight, while blurRadius only sets the corner
            // radius passed below.
            maskFilter = BlurMaskFilter(drawWithCache.density * UiWidgets.itemHeight, BlurMaskFilter.Blur.NORMAL)
        }
        val handler = ProgressDrawer(
            targetHeight = dx,
            quadrantSize = radius,
            colors = paint,
            edgeMixFactor = 0,
        )
        return drawWithCache.onDrawBehind(handler)
    }
}

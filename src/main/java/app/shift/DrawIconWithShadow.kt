/*
 * Builds the cached drawing of the icon. When invoked with a CacheDrawScope, it parses and scales
 * the path, chooses a brush from the three flags, and may prepare a blur paint. It then returns an
 * onDrawBehind result that paints the glow first and the fill second. Because the class is a
 * function type, an instance can be passed where a cache-building lambda is expected, so the path
 * and paints are rebuilt only when the cache is.
 */
package app.shift

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.os.Build
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.PathParser
import app.ui.cards.CardColors
import app.ui.cards.CardTones

/**
 * Draws the icon path scaled from its 90x100 viewport to the cached size, filled by state,
 * with an optional blurred glow behind it.
 */
/** The glow around the lit flame, in dp. */
internal const val IconGlowRadius = 6f

class DrawIconWithShadow(
    private val active: Boolean,
    private val highlighted: Boolean,
    private val glowing: Boolean,
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheScope: CacheDrawScope): DrawResult = with(cacheScope) {
        val iconPath = PathParser()
            .parsePathString("M45 6C50 22 70 32 70 58A25 25 0 0 1 20 58C20 46 27 38 32 31C33 40 37 45 42 47C39 33 40 18 45 6Z")
            .toPath()

        val iconScale = Matrix().also {
            // Stretches each axis on its own, so a 45x50 area gives a scale of 0.5 on both axes,
            // and any size that is not 9:10 distorts the shape.
            it.scale(size.width / 90f, size.height / 100f, 1f)
        }
        iconPath.transform(iconScale)
        val height = size.height
        // Inactive is checked first, so highlighted has no effect unless active; the gradient is
        // used only when active and not highlighted.
        val brush = when {
            !active -> SolidColor(CardColors.Green)
            highlighted -> SolidColor(CardColors.Sand)
            else -> Brush.verticalGradient(
                0.0f to CardTones.OverlayColor,
                0.4f to CardTones.DisabledColor,
                1.0f to CardTones.PressedColor,
                startY = 6f * height / 100f,
                endY = height * 83f / 100f,
            )
        }
        // The glow needs both glowing and active; highlighted plays no part in it.
        val glow: Paint? = if (glowing && active) {
            // Converts the dp radius to pixels; at density 2.0 this gives a 12 px blur.
            val blurPx = density * IconGlowRadius
            // Below API 28 the glow is dropped, and only the fill is drawn.
            if (Build.VERSION.SDK_INT >= 28) {
                Paint().apply {
                    isAntiAlias = true
                    color = CardTones.DisabledColor.copy(alpha = 0.6f).toArgb()
                    maskFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
                }
            } else {
                null
            }
        } else {
            null
        }

        // The glow goes underneath, so the fill covers its centre and only the blurred edge shows
        // outside the shape.
        onDrawBehind {
            if (glow != null) {
                // The Android Paint carrying the mask filter can only be used on the native
                // canvas, not through a Compose brush.
                drawIntoCanvas { canvas ->
                    canvas.nativeCanvas.drawPath(iconPath.asAndroidPath(), glow)
                }
            }
            drawPath(iconPath, brush)
        }
    }
}

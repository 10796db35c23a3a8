/*
 * Paints a card tone's background as a radial gradient from the tone's start through mid to
 * CardColors.Indigo. The brush is built once per cache pass and drawn behind content as a rounded
 * rectangle shifted vertically.
 */
package app.shift

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import app.ui.cards.CardColors
import app.ui.cards.CardTone

/** Radial glow of the card's tone, fading out into [CardColors.Indigo]. */
class ToneBrushDrawer(private val tone: CardTone, private val cornerRadius: Dp) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val diameter = scope.size.width * 1.2f; val cy = scope.size.height * 0.9f
        val brush = Brush.radialGradient(
            0f to tone.start,
            0.45f to tone.mid,
            1f to CardColors.Indigo,
            center = Offset.Zero,
            radius = diameter,
        )
        return scope.onDrawBehind {
            // The shift is 0.9 × height − 1.2 × width, so a 300×200 card gives 180 − 360 = −180,
            // moving the rectangle and the gradient centre up together.
            translate(top = cy - diameter) {
                drawRoundRect(brush = brush, cornerRadius = CornerRadius(cornerRadius.toPx()))
            }
        }
    }
}

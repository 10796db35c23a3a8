/*
 * Paints a card background in three passes: an indigo base, a vertically scaled brush layer, then
 * a faint inset hairline on the top edge.
 */
package app.shift

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.unit.Dp
import app.ui.cards.CardColors

internal class CardViewModel2(
    private val filled: Float,
    private val total: Float,
    private val inset: Dp,
    private val brush: Brush,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawRect(CardColors.Indigo)
            // Both filled and total must be nonzero. The two factors cancel: filled 3, total 4 and
            // height 100 give a 133.3 px rect scaled by 0.75 back to 100 px, so only the brush's
            // own coordinates shrink.
            val ratio = filled / total
            // The brush is drawn over the full height and squeezed vertically to the filled part.
            scale(scaleX = 1.0f, scaleY = ratio, pivot = Offset.Zero) {
                drawRect(brush = brush, size = Size(size.width, size.height * total / filled))
            }
            // A 1 px stroke centered at y 0.5 covers exactly the top pixel row.
            drawLine(
                color = CardColors.White.copy(alpha = 0.06f),
                start = Offset(inset.toPx(), 0.5f),
                end = Offset(size.width - inset.toPx(), 0.5f),
                strokeWidth = 1.0f,
            )
        }
    }
}

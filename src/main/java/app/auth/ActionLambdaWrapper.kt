/*
 * Adapts a stored action into a one-argument lambda chosen by actionId. Ids 0 to 2 and unknown ids
 * run the action and drop its result. Ids 3 to 6 cast that result to LayerValues and the receiver
 * to GraphicsLayerScope, throwing if either type differs, then write the values into that layer.
 */
package app.auth

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import app.booking.LayerValues

class ActionLambdaWrapper(
    val action: () -> Any,
    val actionId: Int,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (actionId) {
            0, 1, 2 -> action()
            3 -> {
                val values = action() as LayerValues
                val scope = receiver as GraphicsLayerScope
                // Width 400 px and offsetFraction 0.5 give translationX 200 px.
                scope.translationX = scope.size.width * values.offsetFraction
            }

            4 -> {
                val values = action() as LayerValues
                val scope = receiver as GraphicsLayerScope
                scope.scaleX = values.scale
                scope.scaleY = values.scale
                scope.alpha = values.alpha
                // Pivot at top centre, so scaling shrinks toward the top edge.
                scope.transformOrigin = TransformOrigin(0.5f, 0.0f)
            }

            5 -> {
                val values = action() as LayerValues
                val scope = receiver as GraphicsLayerScope
                scope.scaleX = values.slideScale
                scope.scaleY = values.slideScale
                // Offset is scaled by the density to get pixels.
                scope.translationX = scope.density * values.slideOffset
            }

            6 -> {
                val values = action() as LayerValues
                val scope = receiver as GraphicsLayerScope
                // Density 2 and fadeOffset 8 give a shift of 16 px.
                scope.translationX = scope.density * values.fadeOffset
                scope.alpha = values.fadeAlpha
            }

            else -> action()
        }
    }
}

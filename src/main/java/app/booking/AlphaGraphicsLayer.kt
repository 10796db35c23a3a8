/*
 * Sets a Compose graphics layer's alpha to one fixed value on every invocation.
 */
package app.booking

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Задаёт прозрачность слоя. */
class AlphaGraphicsLayer(private val alpha: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha
    }
}

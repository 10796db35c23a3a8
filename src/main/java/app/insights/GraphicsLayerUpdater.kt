/*
 * Drives one graphics-layer property from an animated number, with mode choosing which: vertical
 * scale, downward offset, rotation, or uniform scale on both axes.
 */
package app.insights

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerUpdater(
    val progressState: State<Number>,
    val mode: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            0 -> {
                scope.scaleY = progressState.value.toFloat()
                // Grow from the bottom edge.
                scope.transformOrigin = TransformOrigin(0.5f, 1f)
            }
            // Density converts 17dp into pixels, so progress 1 moves the layer down 17dp whatever
            // the screen density.
            1 -> scope.translationY = scope.density * 17 * progressState.value.toFloat()
            2 -> scope.rotationZ = progressState.value.toFloat()
            else -> {
                scope.scaleX = progressState.value.toFloat()
                scope.scaleY = progressState.value.toFloat()
            }
        }
    }
}

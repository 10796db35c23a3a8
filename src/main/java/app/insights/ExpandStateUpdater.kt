/*
 * Applies one of four visual or accessibility effects for an expanded or collapsed flag: mode 0
 * dims the layer when expanded, mode 2 announces the expanded or collapsed state, any other mode
 * dims when collapsed, and mode 1 sets a description only when not expanded.
 */
package app.insights

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription

class ExpandStateUpdater(
    val mode: Int,
    val expanded: Boolean,
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        when (mode) {
            0 -> (target as GraphicsLayerScope).alpha = if (expanded) 0.55f else 1f
            // When expanded is true nothing is written, so any earlier state description stays in
            // place.
            1 -> if (!expanded) {
                (target as SemanticsPropertyReceiver).stateDescription = "Недоступно: сначала дочитайте текст до конца"
            }
            2 -> (target as SemanticsPropertyReceiver).stateDescription = if (expanded) "развёрнуто" else "свёрнуто"
            else -> (target as GraphicsLayerScope).alpha = if (expanded) 1f else 0.5f
        }
    }
}

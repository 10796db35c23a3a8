/*
 * Composable callable that draws a labeled button without an icon, running the given action when
 * clicked; the companion exposes two shared instances.
 */
package app.shift

import androidx.compose.runtime.Composable

class ActionButtonContent private constructor(private val variant: Int) {
    
    @Composable
    operator fun invoke(text: String, action: () -> Unit) {
        UiWidgets.labeledButton(
            text = text,
            onClick = action,
            icon = null
        )
    }
    
    companion object {
        val TEXT_BUTTON = ActionButtonContent(0)
        val ICON_BUTTON = ActionButtonContent(1)
    }
}

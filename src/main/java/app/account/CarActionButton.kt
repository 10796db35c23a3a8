/*
 * Exposes a reusable composable slot that renders a primary button with the given text and click
 * handler.
 */
package app.account

import androidx.compose.runtime.Composable
import app.ui.buttons.PrimaryButton

object CarActionButton {
    val content: @Composable (text: String, onClick: () -> Unit) -> Unit = { text, onClick ->
        PrimaryButton(
            text = text,
            onClick = onClick,
        )
    }
}

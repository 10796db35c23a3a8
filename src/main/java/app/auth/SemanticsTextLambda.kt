/*
 * Sets the accessibility description of a Compose node from text, with actionId choosing a
 * variant: id 1 adds a fixed Russian prefix, id 3 also marks the node as an image, and every other
 * id uses text as is.
 */
package app.auth

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class SemanticsTextLambda(
    val text: String,
    val actionId: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (actionId) {
            0, 2, 4 -> receiver.contentDescription = text
            1 -> receiver.contentDescription = "Скачать и передать пакет доказательств: $text"
            3 -> {
                receiver.contentDescription = text
                receiver.role = Role.Image
            }

            else -> receiver.contentDescription = text
        }
    }
}

package app.ui.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for a LazyColumn item.
 * Shows 'content' in a box with 16.dp padding at the bottom (if 'isPrimary' is false)
 * or at the top (if 'isPrimary' is true).
 *
 * @param isPrimary if true, applies padding to the top (16.dp). If false, applies padding to the bottom (16.dp).
 * @param content The content shown inside the padded box.
 */
fun lazyItemContent(
    isPrimary: Boolean,
    content: @Composable () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    if (!isPrimary) {
        // Bottom padding spaces this item from the next one, while top padding spaces it from the
        // previous one. The content itself is left unmodified.
        Box(
            modifier = Modifier.padding(bottom = 16.dp)
        ) {
            content()
        }
    } else {
        Box(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            content()
        }
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

/** The composer's node updates that the compiled layouts share. */
object HashUtil {
    /** Remembers [remembered] and sets the node's composite key hash to [hash] (a layout node's `set(compositeKeyHash)`). */
    internal fun applyCompositeKeyHash(remembered: Int, composer: Composer, hash: Int, set: ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(remembered)
        composer.apply(hash, set)
    }
}

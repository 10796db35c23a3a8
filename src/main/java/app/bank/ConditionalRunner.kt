/*
 * Scrolls a lazy list to item 2 and then calls an action, only when both flags given at
 * construction were true.
 */
package app.bank

import androidx.compose.foundation.lazy.LazyListState

class ConditionalRunner internal constructor(
    private val enabled: Boolean,
    private val ready: Boolean,
    private val gate: LazyListState,
    private val action: () -> Unit,
) {
    internal suspend fun run() {
        if (!enabled) return
        if (!ready) return
        // scrollToItem suspends, so the action runs only after the scroll completes and is skipped
        // if the coroutine is cancelled first.
        gate.scrollToItem(2)
        action()
    }
}

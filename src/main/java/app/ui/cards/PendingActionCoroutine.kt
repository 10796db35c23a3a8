package app.ui.cards

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

suspend fun pendingActionCoroutine(
    refBlock: MutableState<(() -> Unit)?>,
    list: LazyListState,
    scrollLesson: Int
) {
    if (refBlock.value == null) return

    // Waits for the list to reach the given item before running the pending action.
    snapshotFlow {
        list.layoutInfo.visibleItemsInfo.any { item -> item.index == scrollLesson }
    }.first { visible -> visible }

    // The value is read again after the wait because it may have changed meanwhile. If the item
    // never becomes visible, this suspends until cancelled.
    refBlock.value?.invoke()
}

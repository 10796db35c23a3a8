/*
 * Writes into sink the element of items at the list's first visible index, or null when that index
 * is out of range, skipping repeated indices.
 */
package app.booking

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

private suspend fun DocumentCollectCoroutine(
    source: LazyListState,
    items: ArrayList<Any?>,
    sink: MutableState<Any?>,
) {
    var previous = -1
    snapshotFlow { source.firstVisibleItemIndex }.collect { index ->
        if (index != previous) {
            previous = index
            sink.value = items.getOrNull(index)
        }
    }
}

/*
 * Watches the pager's current page as a snapshot flow and hands each changed value to an
 * IndexedCollector built with 2 and the reader state holder.
 */
package app.booking

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.collect.IndexedCollector

internal class CollectStateCoroutine(
    private val flowSource: PagerState,
    private val collector: ReaderStateHolder,
) {
    suspend operator fun invoke() {
        snapshotFlow { flowSource.currentPage }.collect(IndexedCollector(2, collector))
    }
}

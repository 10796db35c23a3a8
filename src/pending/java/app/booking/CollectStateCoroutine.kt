package app.booking

import androidx.compose.runtime.snapshotFlow
import app.collect.IndexedCollector

internal class CollectStateCoroutine(
    private val flowSource: h0.e,
    private val collector: ReaderStateHolder,
) {
    suspend operator fun invoke() {
        // Emits each distinct value of o() when snapshot state changes. It does not complete on
        // its own.
        snapshotFlow { flowSource.o() }.collect(IndexedCollector(2, collector))
    }
}

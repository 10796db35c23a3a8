package app.bank

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Runs the three loads concurrently and returns their results in the order they were started. */
internal suspend fun CardViewModel.loadAllData() = coroutineScope {
    // All three already run; a failure in any cancels the rest through coroutineScope.
    val r3 = async { loadSummary() }
    val r1 = async { loadNextCharge() }
    val r2 = async { loadPayouts() }
    val summary = r3.await()
    val next = r1.await()
    Triple(summary, next, r2.await())
}

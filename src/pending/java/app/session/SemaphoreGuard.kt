package app.session

import app.request.RequestOptions
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

internal class SemaphoreGuard(
    val source: SourceHandle, val options: RequestOptions, val semaphore: Semaphore, val strategy: SourceStrategy
) {
    /** Runs the blocking read interruptibly while holding a permit of [semaphore]. */
    suspend fun acquireAndRun(): SourceResult {
        // Acquire stays outside the try, so a cancelled acquire never releases a permit it does
        // not hold.
        semaphore.acquire()
        try {
            return runInterruptible { readResult() }
        } finally {
            semaphore.release()
        }
    }
}

package app.common

import kotlinx.coroutines.withTimeoutOrNull

object TimeoutUtils {
    /** Runs [block]; when it takes longer than [timeoutMs], the result of [fallback] stands instead. */
    suspend fun <T : Any> runWithTimeout(block: suspend () -> T, fallback: suspend () -> T, timeoutMs: Long): T =
        withTimeoutOrNull(timeoutMs) { block() } ?: fallback()
}

package app.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.coroutines.cancellation.CancellationException

/** Icons and timeout helpers shared by the screens; the timeout forms are TimeoutUtils.runWithTimeout. */
object IconSet {
    fun cardIcon(): ImageVector = Icons.Outlined.Description

    fun legalDocuments(): ImageVector = Icons.Outlined.Gavel

    suspend fun <T : Any> runWithTimeout(block: suspend () -> T, fallback: suspend () -> T, timeoutMs: Long): T =
        TimeoutUtils.runWithTimeout(block, fallback, timeoutMs)

    suspend fun <T : Any> withTimeoutOr(block: suspend () -> T, fallback: suspend () -> T, timeoutMs: Long): T =
        TimeoutUtils.runWithTimeout(block, fallback, timeoutMs)

    /** Runs [block], trying again after [delayMillis] while it fails, [RETRIES] tries at most; the last failure
     *  (or [error], when no try ran) is thrown. */
    @JvmStatic
    suspend fun <T> delay(block: (suspend () -> T)?, error: Throwable?, delayMillis: Long): T {
        var last = error
        if (block == null) throw last!!
        for (attempt in 0 until RETRIES) {
            if (attempt > 0) kotlinx.coroutines.delay(delayMillis)
            try {
                return block!!()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                last = e
            }
        }
        throw last!!
    }

    private const val RETRIES = 3
}

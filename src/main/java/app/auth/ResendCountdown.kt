/*
 * Counts the given state down by one each second until it reaches zero. A value of zero or less
 * returns immediately.
 */
package app.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResendCountdown(
    private val countdown: MutableState<Int>
) {
    suspend fun run() {
        while (countdown.value > 0) {
            delay(1_000L)
            countdown.value -= 1
        }
    }
}

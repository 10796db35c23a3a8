/*
 * Decrements a Compose state once per second until it is no longer positive.
 */
package app.consent2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun Countdown(counter: MutableState<Int>) {
    while (counter.value > 0) {
        delay(1_000)
        counter.value--
    }
}

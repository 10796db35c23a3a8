/*
 * Updates a produced state to the current instant every 30 seconds. The first update comes only
 * after the first full delay, and the loop ends only when the producing coroutine is cancelled.
 */
package app.consent

import androidx.compose.runtime.ProduceStateScope
import java.time.Instant
import kotlinx.coroutines.delay

class InstantTicker : suspend (ProduceStateScope<Instant>) -> Unit {

    override suspend fun invoke(p1: ProduceStateScope<Instant>) {
        while (true) {
            delay(30000L)
            p1.value = Instant.now()
        }
    }
}

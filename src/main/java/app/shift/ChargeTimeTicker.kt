/*
 * Writes Instant.now() into the state every 30 seconds, first after a full delay, until cancelled.
 */
package app.shift

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.time.Instant

// Обновляет текущее время каждые 30 секунд.
suspend fun ChargeTimeTicker(clockState: MutableState<Instant>) {
    while (true) {
        delay(30_000)
        clockState.value = Instant.now()
    }
}

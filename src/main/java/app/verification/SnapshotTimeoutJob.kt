package app.verification

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/* ── Watchdog: если через 10 сек флаг всё ещё стоит — сбрасываем его и показываем ошибку ── */

suspend fun SnapshotTimeoutJob(
    statusState: MutableState<Boolean>,
    messageState: MutableState<String?>
) {
    // Nothing pending means no wait is scheduled at all.
    if (!statusState.value) return
    delay(10000L)
    // Re-checked after 10 s, so a flag cleared meanwhile leaves the message untouched.
    if (statusState.value) {
        statusState.value = false
        messageState.value = "Снимок не получился. Попробуйте ещё раз или нажмите «Отмена»."
    }
}

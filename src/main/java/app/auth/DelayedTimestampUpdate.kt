package app.auth

import androidx.compose.runtime.MutableState
import app.payout.ui.LinkStatus
import app.payout.ui.OnboardingViewModel
import java.time.Instant
import kotlinx.coroutines.delay

/**
 * Fetches the link status, waits 600 ms, then stores it with the current time and clears the busy flag.
 */
class DelayedTimestampUpdate(
    private val remoteSource: OnboardingViewModel,
    private val timestampState: MutableState<Pair<Instant, LinkStatus>?>,
    private val busyState: MutableState<Boolean>,
) {
    suspend fun run() {
        val item = remoteSource.isPepPending()
        // The timestamp is taken after the 600 ms wait, so it marks when the status is stored, not
        // when it was fetched.
        delay(600)
        timestampState.value = Instant.now() to item
        busyState.value = false
    }
}

package app.verification

import androidx.compose.runtime.MutableState
import app.driver.model.VerificationState
import kotlinx.coroutines.delay

/* ── Watchdog: опрос статуса каждые 25 сек, пока заявка в MODERATION ───── */

suspend fun ModerationPollJob(
    viewModel: VerificationViewModel,
    stateHolder: MutableState<VerificationUiState>
) {
    // State is checked before each 25 s wait, so polling ends on the pass after the state leaves
    // MODERATION.
    while (stateHolder.value.status?.state == VerificationState.MODERATION) {
        delay(25000L)
        viewModel.refresh(false)
    }
}

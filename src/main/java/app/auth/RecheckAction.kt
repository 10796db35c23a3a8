package app.auth

import androidx.compose.runtime.MutableState
import app.payout.ui.LinkStatus
import app.payout.ui.OnboardingViewModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Проверить снова" ([kind] 0): unless a check runs, asks again whether the park linked the account. */
class RecheckAction(
    private val scope: CoroutineScope,
    private val checking: MutableState<Boolean>,
    private val viewModel: OnboardingViewModel,
    private val checkResult: MutableState<Pair<Instant, LinkStatus>?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (checking.value) return
        checking.value = true
        scope.launch { DelayedTimestampUpdate(viewModel, checkResult, checking).run() }
    }
}

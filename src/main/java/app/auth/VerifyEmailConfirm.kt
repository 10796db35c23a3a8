package app.auth

import app.payout.ui.OnboardingViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Подтверждение кода из письма: сбрасывает ошибку, включает индикатор загрузки
 * и запускает проверку — только если подтверждение разрешено и ещё не идёт.
 */
class VerifyEmailConfirm(
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val viewModel: OnboardingViewModel,
    private val flowState: AuthFlowState,
    private val contact: String?,
    private val code: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Checking isLoading here and setting it to true before the launch means a second tap that
        // arrives before the coroutine starts still returns early, so only one verifyCode runs at
        // a time.
        if (!enabled || isLoading.value) return
        error.value = null
        isLoading.value = true
        scope.launch { verifyCode(viewModel, flowState, contact, code, error, isLoading) }
    }
}

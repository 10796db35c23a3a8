package app.payout.ui

import app.api.ServerNotice
import app.api.SessionExpiredError
import kotlinx.coroutines.flow.update

/**
 * Запрашивает текущего пользователя. Успешный ответ передаётся в [OnboardingViewModel.onUserUpdated];
 * при ошибке экран переходит в [AuthStatus.AUTH] (истёкшая сессия или код 401/403),
 * иначе в [AuthStatus.OFFLINE].
 */
internal object HandleFailure {

    suspend fun run(vm: OnboardingViewModel) {
        // On success exceptionOrNull is null, so the function returns without changing phase.
        val userState = runCatching { vm.api.getCurrentUser() }
            .onSuccess(vm::onUserUpdated)
            .exceptionOrNull()?.let { error ->
                if (error is SessionExpiredError || (error is ServerNotice && (error.code == 401 || error.code == 403))) {
                    AuthStatus.AUTH
                } else {
                    // Every other error, including other ServerNotice codes, is treated as
                    // offline.
                    AuthStatus.OFFLINE
                }
            } ?: return
        vm.state.update { it.copy(phase = userState) }
    }
}

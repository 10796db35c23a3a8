package app.payout.ui

import app.api.ApiError
import app.auth.InputFieldUpdater
import app.common.toUserMessage
import app.driver.model.ErrorReason

/**
 * Отправляет сообщение парку. При успехе вызывает [OnboardingViewModel.onSignedOut] и переводит
 * экран в AUTH с уведомлением; при ошибке показывает текст [ApiError] либо общий тост.
 */
suspend fun sendMessageFlow(vm: OnboardingViewModel, reason: ErrorReason, errorToast: InputFieldUpdater) {
    // Only the report call is guarded; an exception thrown inside onSuccess is not routed to
    // onFailure.
    runCatching { vm.api.reportSimLost(reason.value) }
        .onSuccess {
            vm.onSignedOut()
            // The whole state is replaced, so every other AppState field takes its default.
            vm.state.value = AppState(
                phase = AuthStatus.AUTH,
                authNotice = "Сообщение принято. Чтобы снова подписывать документы, свяжитесь с парком",
            )
        }
        .onFailure { error ->
            errorToast(
                if (error is ApiError) error.toUserMessage()
                else "Не удалось отправить сообщение. Попробуйте ещё раз или свяжитесь с парком",
            )
        }
}

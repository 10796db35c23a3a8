package app.agreement

import kotlinx.coroutines.flow.update

/** Выполняет [block] с флагом занятости; ошибку передаёт в обработчик ошибок. */
internal suspend fun AgreementViewModel.saveConsent(block: suspend () -> Unit) {
    mutableState.update { it.copy(isBusy = true, errorMessage = null, keepCode = false) }
    try {
        block()
    } catch (t: Throwable) {
        handleError(t)
    }
    // Reached after success and after handleError, so isBusy is cleared in both cases.
    mutableState.update { it.copy(isBusy = false) }
}

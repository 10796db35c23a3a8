/*
 * Runs block with isBusy set and error and keepCode cleared, sending any thrown failure to
 * handleError with reportErrors.
 */
package app.consent2

internal suspend fun AgreementViewModel.submitAgreement(block: suspend () -> Unit, reportErrors: Boolean) {
    val state = stateFlow
    while (true) {
        val it = state.value
        if (state.compareAndSet(it, it.copy(keepCode = false, isBusy = true, error = null))) break
    }
    try {
        block()
    } catch (failure: Throwable) {
        handleError(failure, reportErrors)
    }
    val state2 = stateFlow
    // Retry until compareAndSet wins, so an update made by another caller is not lost.
    while (true) {
        val it = state2.value
        if (state2.compareAndSet(it, it.copy(isBusy = false))) return
    }
}

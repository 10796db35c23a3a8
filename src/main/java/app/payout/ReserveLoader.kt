/*
 * Requests an acceptance code: sets isBusy and clears errors, reports any pending document via
 * syncPending, then asks the repository for a code. An alreadyAccepted session just sets accepted;
 * otherwise the step moves to CODE with the session. Any failure, including one from syncPending,
 * goes to handleError.
 */
package app.payout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class ReserveLoader(private val viewModel: DocumentsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { with(viewModel) {
    state.update { it.copy(codeError = null, errorMessage = null, isBusy = true) }
    runCatching {
        syncPending()
        repository.requestAgencyEditionCode()
    }
        .onSuccess { session ->
            if (session.alreadyAccepted) {
                state.update {
                    it.copy(isBusy = false, accepted = true)
                }
            } else {
                state.update {
                    it.copy(
                        step = Step.CODE, codeSession = session.session,
                        isBusy = false
                    )
                }
            }
        }
        .onFailure { handleError(it) }
}}
}

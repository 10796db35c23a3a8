/*
 * Deletes a payout requisite on the server and drops it from the view model's card list. A
 * "requisite_not_found" error counts as already deleted, so the card is removed locally and the
 * view model restarts via start(). Any other error clears the pending removal candidate, ends the
 * removing state and shows a user message.
 */
package app.payout

import app.common.getErrorCode
import app.common.toUserMessage
import app.driver.model.PayoutRequisite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

class DeleteRequisite(private val repository: CardViewModel2, private val requisite: PayoutRequisite) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    repository.state.updateAndGet {
        it.copy(isRemoving = true, cardError = null)
    }
    runCatching {
        repository.api.sendRequest(
            "DELETE",
            "payouts/requisites/${requisite.id}",
            null,
        )
    }.onSuccess {
        repository.removeCardById(requisite.id)
    }.onFailure { error ->
        if (error.getErrorCode() == "requisite_not_found") {
            repository.removeCardById(requisite.id)
            repository.start()
        } else {
            repository.state.updateAndGet {
                it.copy(
                    cardError = error.toUserMessage(),
                    removeCandidate = null,
                    isRemoving = false,
                )
            }
        }
    }
}
}

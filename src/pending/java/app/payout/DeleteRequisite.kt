package app.payout

import app.common.getErrorCode
import app.common.toUserMessage
import app.driver.model.PayoutRequisite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun deleteRequisite(scope: CoroutineScope, repository: CardViewModel2, requisite: PayoutRequisite) {
    repository.state.updateAndGet {
        it.copy(deletingRequisite = true, cardError = null)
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
            // Any other error keeps the card, clears the pending deletion and shows the message.
            repository.state.updateAndGet {
                it.copy(
                    cardError = error.toUserMessage(),
                    requisiteToDelete = null,
                    deletingRequisite = false,
                )
            }
        }
    }
}

/*
 * Loads an amendment by file key into the payment view model's state, raising the loading flag and
 * clearing any old error first.
 */
package app.booking

import app.api.ApiService
import app.common.userMessage
import app.driver.model.PaginationState
import kotlinx.coroutines.flow.update

internal class HandoverLoadCoroutine(
    private val store: PaymentViewModel,
    private val fileKey: String,
) {
    suspend operator fun invoke() {
        val state = store.stateFlow
        state.update { it.copy(isLoading = true, errorMessage = null) }
        // runCatching turns any thrown failure, including a failed cast of the repository to
        // ApiService, into an error message in state; on success, endSent is reset before the
        // order state is fetched.
        runCatching { (store.repository as ApiService).getAmendment(fileKey) }
            .onSuccess { amendment ->
                state.update { it.copy(amendment = amendment, endSent = false, isLoading = false) }
                store.fetchOrderState(amendment, PaginationState.OPENED)
            }
            .onFailure { error -> state.update { it.copy(isLoading = false, errorMessage = userMessage(error)) } }
    }
}

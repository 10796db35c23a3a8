/*
 * Fetches the consent document and stores it, setting isAccepted only when its status equals
 * "accepted"; both outcomes clear isLoading, and a failure stores a user message instead.
 */
package app.consent

import app.common.toUserMessage
import kotlinx.coroutines.flow.update

suspend fun ParkingViewModel.loadConsent() {
    runCatching {
        repository.fetchConsent()
    }.onSuccess {
        mutableState.update { state ->
            state.copy(
                isLoading = false,
                document = it,
                isAccepted = it.status == "accepted"
            )
        }
    }.onFailure {
        mutableState.update { state -> state.copy(isLoading = false, errorMessage = it.toUserMessage()) }
    }
}

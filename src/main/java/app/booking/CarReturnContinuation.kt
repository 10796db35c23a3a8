/*
 * Reloads card models, phone and verification state while marking the view model as loading. The
 * loading flag is set first in its own compareAndSet loop, then the three API calls run with
 * failures caught. The final loop clears isLoading and sets errorMessage from the card load's
 * failure, or to null on success, which clears any earlier error.
 */
package app.booking

import app.common.CommonHelpers
import app.ui.support.UiHelpers
import kotlinx.coroutines.CoroutineScope

internal class CarReturnContinuation(private val viewModel: OnboardingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        val state = viewModel.stateFlow
        while (true) {
            val current = state.value
            if (state.compareAndSet(current, current.copy(isLoading = true))) break
        }
        val cardResult = runCatching { UiHelpers.loadCardUiState(viewModel.api) }
        val phone = runCatching { viewModel.api.getPhone() }.getOrNull()
        val verification = runCatching { viewModel.api.fetchVerificationStatus() }.getOrNull()?.state
        val loaded = cardResult.getOrNull()
        while (true) {
            val snapshot = state.value
            // Card data is applied only when it loaded; phone and verification are refreshed either way
            val updated = if (loaded != null) {
                // Applied to the snapshot read inside the loop, so a retry rebuilds from the
                // latest state.
                snapshot.withModels(loaded.models).copy(parkAssignsCar = loaded.parkAssigns)
            } else snapshot
            val errorMessage = cardResult.exceptionOrNull()?.let { CommonHelpers.toUserMessage(it) }
            if (state.compareAndSet(
                    snapshot,
                    updated.copy(
                        phone = phone ?: snapshot.phone,
                        verification = verification ?: snapshot.verification,
                        errorMessage = errorMessage,
                        isLoading = false
                    )
                )
            ) break
        }
    }
}

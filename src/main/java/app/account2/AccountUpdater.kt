/*
 * Reloads the deletion state and then the signing status, and stores both results in the caller's
 * states.
 */
package app.account2

import androidx.compose.runtime.MutableState
import app.api.ApiService2
import app.driver.model.AccountDeletionState
import app.payout.ui.OnboardingViewModel

internal class AccountUpdater(
    private val viewModel: OnboardingViewModel,
    private val accountState: MutableState<AccountDeletionState?>,
    private val request: MutableState<SigningSections>,
) {
    suspend fun update() {
        // Unlike AccountLoader, a failure here sets the state to null rather than keeping the old
        // value.
        accountState.value = runCatching { (viewModel.api as ApiService2).fetchAccountDeletion() }.getOrNull()
        val currentSigningRequest = runCatching { (viewModel.api as ApiService2).getSigningStatus() }.getOrNull()
        // A failed status fetch passes null to fromStatus, and request is replaced on every call
        // either way.
        request.value = SigningSections.fromStatus(currentSigningRequest)
    }
}

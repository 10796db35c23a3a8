/*
 * Refreshes the shared account deletion state from the API.
 */
package app.account2

import androidx.compose.runtime.MutableState
import app.api.ApiService2
import app.driver.model.AccountDeletionState
import app.payout.ui.OnboardingViewModel

internal class AccountLoader(
    private val viewModel: OnboardingViewModel,
    private val account: MutableState<AccountDeletionState?>,
) {
    suspend fun load() {
        // A failed call, a failed cast to ApiService2 or a null result leaves the previous value
        // in place, so a stale state is kept rather than cleared.
        account.value = runCatching { (viewModel.api as ApiService2).fetchAccountDeletion() }.getOrNull() ?: account.value
    }
}

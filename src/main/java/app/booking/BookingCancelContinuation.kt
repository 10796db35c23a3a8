/*
 * Refreshes phone, verification state and analytics summary from the API and merges them into the
 * view model state. A failed fetch yields null, so that field keeps its current value.
 */
package app.booking

import kotlinx.coroutines.CoroutineScope

internal class BookingCancelContinuation(private val viewModel: OnboardingViewModel) {

    suspend operator fun invoke(scope: CoroutineScope): Unit {
        val phone = runCatching { viewModel.api.getPhone() }.getOrNull()
        val refreshed = runCatching { viewModel.api.fetchVerificationStatus() }.getOrNull()?.state
        val analytics = runCatching { viewModel.api.fetchAnalyticsSummary() }.getOrNull()
        val state = viewModel.stateFlow
        // Retries compareAndSet until no concurrent update slipped in between the read and the
        // write.
        while (true) {
            val current = state.value
            if (state.compareAndSet(
                    current,
                    current.copy(
                        phone = phone ?: current.phone,
                        verification = refreshed ?: current.verification,
                        analytics = analytics ?: current.analytics
                    )
                )
            ) break
        }
    }
}

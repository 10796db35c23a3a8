/*
 * Resolves an onboarding through a time-limited call, then publishes it in the view model's state.
 */
package app.booking

import app.common.IconSet
import app.driver.model.Onboarding
import kotlinx.coroutines.flow.update

suspend fun timeoutStateUpdate(
    viewModel: OnboardingViewModel,
    terms: Onboarding,
    sessionId: String
) {
    // OrderInfoBlock is passed as the block and TimeoutAction as the fallback, with a 2000 ms
    // limit.
    val result = IconSet.withTimeoutOr(
        block = { OrderInfoBlock(viewModel, terms, sessionId) },
        fallback = { TimeoutAction(viewModel, terms) },
        timeoutMs = 2000L
    )
    // Mark the flow as finished and store the resolved onboarding
    viewModel.stateFlow.update {
        it.copy(status = OnboardingStatus.DONE, onboarding = result, error = null, errorMessage = null)
    }
}

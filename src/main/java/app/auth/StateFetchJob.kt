package app.auth

import androidx.compose.runtime.MutableState
import app.driver.model.Onboarding
import app.payout.ui.OnboardingViewModel

/**
 * Loads the onboarding state while the step is still NONE; keeps it only if it is signing or booked.
 */
class StateFetchJob(
    private val remoteSource: OnboardingViewModel,
    private val loadState: MutableState<OnboardingStep>,
    private val resultState: MutableState<Onboarding?>,
) {
    suspend fun run() {
        // Once a step is chosen, this does nothing and leaves resultState untouched.
        if (loadState.value != OnboardingStep.NONE) return
        // A failed request counts as no onboarding and clears resultState.
        runCatching {
            remoteSource.api.getOnboarding()
        }.getOrNull()
            .let { onb ->
                resultState.value = onb?.takeIf { it.isSigningOrBooked }
            }
    }
}

/*
 * Reloads onboarding data from owner.api and merges it into owner.stateFlow in up to three
 * updates: a loading reset, an error write if the onboarding call fails, and one final merge. Each
 * other fetch is wrapped in runCatching, so a failed call gives null and the final merge keeps the
 * current value for most fields.
 */
package app.booking

import app.common.toErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class FetchAndUpdateStateJob(private val owner: OnboardingViewModel) {

    suspend fun run(scope: CoroutineScope) {
        // Show loading and clear what the previous load left behind
        owner.stateFlow.update { it.copy(error = null, isLoading = true, errorMessage = null) }
        val onboardingResult = runCatching { owner.api.getOnboarding() }
        onboardingResult.exceptionOrNull()?.let { error ->
            owner.stateFlow.update { it.copy(error = error.toErrorMessage()) }
        }
        // If the onboarding call failed, the steps already in state are reused, so withSteps gets
        // the current list.
        val steps = onboardingResult.getOrNull()?.steps ?: owner.stateFlow.value.steps
        // Unlike most fields below, phone, card and verification replace the current value even
        // when their fetch failed and gave null.
        val phoneStatus = runCatching { owner.api.getPhoneStatus() }.getOrNull()
        val cardStatus = runCatching { owner.api.getCard() }.getOrNull()
        val verification = runCatching { owner.api.getVerification() }.getOrNull()
        val signingStatus = runCatching { owner.api.getSigningStatus() }.getOrNull()
        val availability = runCatching { owner.api.getAvailability() }.getOrNull()
        // Tiers already in state are reused, so loadTiers is only called when none are stored.
        val tiers = owner.stateFlow.value.loyaltyTiers ?: owner.loadTiers()
        val verificationStatus = if (verification == null) null else owner.loadVerificationStatus(verification)
        // The session is only looked up without a verification, and only kept when its token changed
        val session = if (verification != null) {
            null
        } else {
            runCatching { owner.api.getSession() }.getOrNull()?.takeIf { it.token != owner.sessionToken }
        }
        if (session != null) {
            owner.sessionToken = session.token
        }
        // isLoading is cleared here, and any error written above stays, because copy leaves the
        // error field untouched.
        owner.stateFlow.update { current ->
            current.withSteps(steps).copy(
                verificationState = OnboardingViewModel.resolveVerificationState(verification, current.verificationState),
                verificationStatus = verificationStatus ?: current.verificationStatus,
                phone = phoneStatus,
                card = cardStatus,
                verification = verification?.state,
                signingStatus = signingStatus ?: current.signingStatus,
                isAvailable = availability?.isAvailable ?: current.isAvailable,
                userName = current.userName ?: session?.userName,
                loyaltyTiers = tiers ?: current.loyaltyTiers,
                isCompleted = onboardingResult.getOrNull()?.isCompleted ?: current.isCompleted,
                isLoading = false,
            )
        }
    }
}

package app.booking

import kotlinx.coroutines.CoroutineScope

/** After the card consent dialog: a card binding the consent stopped goes on ([resume]). */
class ConsentFollowUp(private val viewModel: OnboardingViewModel, private val resume: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (resume) viewModel.runCardConsent()
    }
}

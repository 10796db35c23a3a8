/*
 * Fetches an onboarding document's text, then resets the reload counter, moves state to DOC_READ
 * with that text and hands it to readDocument; if the fetch throws, none of these three steps run.
 */
package app.booking

import app.driver.model.Onboarding
import kotlinx.coroutines.flow.update

internal class DocumentReadCoroutine(
    private val viewModel: OnboardingViewModel,
    private val handover: Onboarding,
    private val documentId: String,
) {
    suspend operator fun invoke() {
        val text = viewModel.api.getOnboardingDocument(handover.id, documentId)
        viewModel.documentReloadAttempts = 0
        viewModel.stateFlow.update { it.copy(step = BookingStep.DOC_READ, openDoc = text, isLoading = false) }
        viewModel.readDocument(text)
    }
}

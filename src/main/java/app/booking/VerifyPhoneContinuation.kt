package app.booking

import app.driver.model.OnboardingDocumentText
import kotlinx.coroutines.CoroutineScope

/** Reports the open [document] as read to its end. */
class VerifyPhoneContinuation(private val viewModel: OnboardingViewModel, private val document: OnboardingDocumentText) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.markDocumentRead(document)
}

/*
 * Asks the view model's api for the Mobile ID status of the start record's session id.
 */
package app.booking

import app.driver.model.MobileIdStart
import app.driver.model.MobileIdState

internal class FetchDocumentCoroutine(
    private val viewModel: OnboardingViewModel,
    private val document: MobileIdStart,
) {
    suspend operator fun invoke(): MobileIdState =
        viewModel.api.checkMobileStatus(document.sessionId)
}

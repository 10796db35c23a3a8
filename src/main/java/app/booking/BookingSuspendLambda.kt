/*
 * Marks the booking document as read and moves onboarding to the booking step, recording the
 * document's text hash under its type and removing that type from the flagged-unread set.
 */
package app.booking

import app.driver.model.OnboardingDocumentText
import kotlinx.coroutines.flow.update

class BookingSuspendLambda(
    val viewModel: OnboardingViewModel,
    val booking: OnboardingDocumentText,
) {
    suspend operator fun invoke() {
        // Stops here, leaving state untouched, when ensureDocumentRead returns false.
        if (!viewModel.ensureDocumentRead(booking, true)) return
        viewModel.stateFlow.update { current ->
            current.copy(
                step = BookingStep.BOOKING,
                readDocs = current.readDocs + (booking.docType to booking.textSha256),
                flaggedUnread = current.flaggedUnread - booking.docType,
            )
        }
        // The refresh is skipped when the document carries an empty text hash.
        if (booking.textSha256.isNotEmpty()) {
            viewModel.refresh()
        }
    }
}

/*
 * Wraps a signing action. It marks the state busy and clears earlier errors, runs the action, maps
 * known error codes to state flags or messages, and then clears the busy flag.
 */
package app.booking

import app.booking.OnboardingViewModel as TokenViewModel
import app.common.errorCode
import app.common.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

private suspend fun TokenViewModel.signDocument(action: suspend () -> Unit) {
    _state.update { it.copy(signingUnavailable = false, isBusy = true, errorMessage = null) }
    try {
        action()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val code = errorCode(e)
        // Codes not matched below fall through to the generic error message in state.
        when {
            code == "documents_changed" -> onDocumentsChanged(e.message)
            code == "signing_unavailable" -> _state.update { it.copy(signingUnavailable = true, errorMessage = e.toUserMessage()) }
            code == "documents_unread" -> showError(e.message, true)
            // This shows the error and also raises pepPrompt in state.
            code == "pep_agreement_required" -> {
                showError(e.message, false)
                _state.update { it.copy(pepPrompt = true) }
            }
            code == "signing_suspended" -> showError(e.message, false)
            code == "phone_login_required" -> showError(e.message, false)
            else -> _state.update { it.copy(errorMessage = e.toUserMessage()) }
        }
    }
    _state.update { it.copy(isBusy = false) }
}

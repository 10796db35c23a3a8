/*
 * Accepts an edition through the repository and records the outcome in the view model's state. The
 * code error is cleared and the busy flag set first, then the edition is marked accepted once the
 * call returns.
 */
package app.payout

import kotlinx.coroutines.flow.update

class SaveEditionCoroutine(
    private val viewModel: DocumentsViewModel,
    private val sourceText: String,
    private val sourceFormat: String,
) {
    suspend operator fun invoke() {
        viewModel.state.update { it.copy(codeError = null, isBusy = true) }
        val accept = try {
            viewModel.repository.acceptAgencyEdition(sourceText.trim(), sourceFormat)
        } catch (t: Throwable) {
            // A failed call goes to handleError and returns before the state is marked accepted.
            viewModel.handleError(t)
            return
        }
        viewModel.state.update { current ->
            val originEdition = current.edition
            // A non-positive server version keeps the current one, e.g. 0 with a current version
            // of 3 gives 3; with no edition the result is 0.
            val version = accept.version.takeIf { value -> value > 0 } ?: originEdition?.version ?: 0
            val acceptedEdition = originEdition?.copy(version = version, accepted = true)
            current.copy(edition = acceptedEdition, isBusy = false, accepted = true)
        }
    }
}

/*
 * Sends the read-to-end mark through checkAndSave, then requests a signing code and moves the
 * state to the code step; a false check stops first.
 */
package app.booking

import app.driver.model.Amendment
import kotlinx.coroutines.flow.update

class OrderLoadJob(
    private val viewModel: PaymentViewModel,
    private val request: Amendment,
) {
    suspend fun run() {
        if (!viewModel.checkAndSave(request)) return
        val codeSession = viewModel.repository.requestAmendmentSignCode(request.id)
        viewModel.stateFlow.update { it.copy(codeSession = codeSession, step = StepKind.CODE) }
    }
}

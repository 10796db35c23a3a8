package app.payout

import app.common.ErrorUtils

/** Синхронизация непрочитанного документа; ошибка с кодом documents_changed
 *  передаётся в обработку ошибок VM, прочие ошибки игнорируются. */
internal class ChangeErrorHandler(private val viewModel: DocumentsViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.syncPending()
        } catch (error: Throwable) {
            // Only documents_changed is passed to handleError; every other failure from
            // syncPending is dropped here.
            when (ErrorUtils.getErrorCode(error)) {
                "documents_changed" ->
                    viewModel.handleError(error)
            }
        }
    }
}

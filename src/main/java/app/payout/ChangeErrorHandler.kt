package app.payout

import app.common.getErrorCode
import kotlinx.coroutines.CoroutineScope

/** Синхронизация непрочитанного документа; ошибка с кодом documents_changed
 *  передаётся в обработку ошибок VM, прочие ошибки игнорируются. */
internal class ChangeErrorHandler(private val viewModel: DocumentsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.syncPending()
        } catch (error: Throwable) {
            // Only documents_changed is passed to handleError; every other failure from
            // syncPending is dropped here.
            when (error.getErrorCode()) {
                "documents_changed" ->
                    viewModel.handleError(error)
            }
        }
    }
}

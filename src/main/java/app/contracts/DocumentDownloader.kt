/*
 * Runs one evidence download end to end: marks evidence as loading in the owner's state, fetches
 * bytes from the producer, saves them through DocumentFileSaver, then publishes either the saved
 * file or a message.
 */
package app.contracts

import app.api.ApiError
import app.api.DownloadedFile
import app.common.isNotFound
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import java.io.File

@Suppress("unused")
internal class DocumentDownloader(
    private val owner: ContractViewModel,
    private val destination: File,
    private val fileName: String,
    private val producer: suspend() -> DownloadedFile
) {
    suspend fun download() {
        owner.state.update { it.copy(isEvidenceLoading = true, evidenceMessage = null) }
        runCatching { DocumentFileSaver(destination, fileName, producer().bytes).save() }.onSuccess { target ->
            owner.state.update { it.copy(evidence = target) }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // A not-found API error gets a fixed message instead of the error text.
            val message = if (throwable is ApiError && throwable.isNotFound) {
                "\u041f\u043e\u044f\u0432\u0438\u0442\u0441\u044f \u043f\u043e\u0441\u043b\u0435 \u043f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u0438\u044f"
            } else {
                // Other errors show their raw message, or a description of the error when it has none.
                throwable.message ?: throwable.toString()
            }
            owner.state.update { it.copy(evidenceMessage = message) }
        }
        // Runs after either outcome, so loading ends whether the save succeeded or failed.
        owner.state.update { it.copy(isEvidenceLoading = false) }
    }
}

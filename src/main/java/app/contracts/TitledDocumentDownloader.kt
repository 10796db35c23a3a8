/*
 * Downloads a document for viewing: marks which document type is downloading, saves the producer's
 * bytes through DocumentFileSaver, and on success publishes it as the pdf state under the given
 * title.
 */
package app.contracts

import app.api.DownloadedFile
import app.common.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import java.io.File

internal class TitledDocumentDownloader(
    private val owner: ContractViewModel,
    private val subtitle: String,
    private val destination: File,
    private val fileName: String,
    private val producer: suspend() -> DownloadedFile,
    private val title: String
) {
    suspend fun download() {
        owner.state.update { it.copy(downloadingDocType = subtitle, errorMessage = null) }
        runCatching { DocumentFileSaver(destination, fileName, producer().bytes).save() }.onSuccess { target ->
            owner.state.update { it.copy(pdf = OpenedPdf(title, target)) }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            // Errors other than cancellation become a user message; cancellation is rethrown above
            // and skips the reset below.
            owner.state.update { it.copy(errorMessage = throwable.toUserMessage()) }
        }
        owner.state.update { it.copy(downloadingDocType = null) }
    }
}

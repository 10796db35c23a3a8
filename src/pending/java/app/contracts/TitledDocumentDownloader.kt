package app.contracts

import app.api.DownloadedFile
import app.cards.CardScreens
import app.common.CommonHelpers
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
        // The subtitle serves as progress text until the last step clears it.
        owner.state.update { it.copy(evidenceMessage = subtitle, errorMessage = null) }
        runCatching { CardScreens.writeFileAsync(destination, fileName, producer().bytes) }.onSuccess { target ->
            owner.state.update { it.copy(evidence = OpenedPdf(title, target)) }
        }.onFailure { throwable ->
            owner.state.update { it.copy(errorMessage = CommonHelpers.toUserMessage(throwable)) }
        }
        // Cleared on success and failure, since runCatching absorbs every error.
        owner.state.update { it.copy(evidenceMessage = null) }
    }
}

package app.bank

import app.common.toUserMessage
import java.io.File
import kotlinx.coroutines.flow.update

private suspend fun CardViewModel.saveConsentPdf(outputFile: File) {
    // Clears an earlier error so only this download's outcome shows.
    cardState.update { it.copy(cardError = null, actionInProgress = true) }
    try {
        val data = (dataSource as app.api.ApiService).client.download("card-consent/pdf")
        val path = outputFile.writeFileAsync("card-consent.pdf", data.bytes)
        cardState.update { it.copy(pdfPath = path) }
    } catch (error: Throwable) {
        // pdfPath keeps its previous value on failure.
        cardState.update { it.copy(cardError = error.toUserMessage()) }
    }
    cardState.update { it.copy(actionInProgress = false) }
}

/*
 * Downloads the card consent PDF through the API client, writes its bytes to a file and stores the
 * returned path in cardState. isConsentBusy stays set while the download and the write run.
 */
package app.bank

import app.common.toUserMessage
import app.files.writeFileAsync
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun CardViewModel.saveConsentPdf(outputFile: File) {
    cardState.update { it.copy(cardMessage = null, isConsentBusy = true) }
    try {
        val data = (dataSource as app.api.ApiService).client.download("card-consent/pdf")
        val path = writeFileAsync(outputFile, "card-consent.pdf", data.bytes)
        cardState.update { it.copy(consentPdf = path) }
    } catch (error: Throwable) {
        if (error is CancellationException) throw error
        // consentPdf keeps its previous value on failure.
        cardState.update { it.copy(cardMessage = error.toUserMessage()) }
    }
    // Reached after success or after a caught error, but not after cancellation, which is rethrown
    // above.
    cardState.update { it.copy(isConsentBusy = false) }
}

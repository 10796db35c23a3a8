/*
 * Downloads one car document, saves it under cacheDir and publishes it as the opened document in
 * the view model's state, marking that item as loading until it finishes.
 */
package app.account

import app.common.toUserMessage
import app.files.writeFileAsync
import app.driver.model.CarDocumentItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import java.io.File

internal suspend fun documentDownloadJob(viewModel: FeedViewModel, document: CarDocumentItem, cacheDir: File) {
    // Setting the document's id first lets the screen mark which item is loading, and any earlier
    // documentError is cleared.
    viewModel.state.update { s ->
        s.copy(
            documentLoadingId = document.id,
            documentError = null
        )
    }
    // Any exception other than cancellation from the download or the file write becomes
    // documentError; cancellation is rethrown. Both outcomes reset
    // documentLoadingId to null.
    runCatching {
        // The request path is built from the document id; the result carries both a mime string
        // and the raw bytes.
        val bytes = viewModel.repository.client.downloadFile(
            "car/documents/${document.id}/file"
        )
        // a "%PDF" header also marks the file as PDF
        val isPdf = bytes.mime.equals(
            "pdf",
            ignoreCase = true
        ) || (bytes.bytes.size >= 4 && bytes.bytes[0] == 0x25.toByte() && bytes.bytes[1] == 0x50.toByte() && bytes.bytes[2] == 0x44.toByte() && bytes.bytes[3] == 0x46.toByte())
        // Anything not detected as PDF is saved with the "img" extension, whatever its actual
        // format.
        val extension = if (isPdf) {
            "pdf"
        } else {
            "img"
        }
        // The name depends only on the document id, so opening the same document again writes to
        // the same name in cacheDir.
        val file = writeFileAsync(
            cacheDir,
            "car-doc-${document.id}.$extension",
            bytes.bytes
        )
        // This becomes the runCatching result that onSuccess receives.
        OpenedCarDocument(
            title = document.getDisplayTitle(),
            file = file,
            isPdf = isPdf,
        )
    }.onSuccess { opened ->
        viewModel.state.update { s ->
            s.copy(
                openDocument = opened,
                documentLoadingId = null
            )
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // toUserMessage turns the exception into the text the screen shows.
        viewModel.state.update { s ->
            s.copy(
                documentLoadingId = null,
                documentError = error.toUserMessage()
            )
        }
    }
}

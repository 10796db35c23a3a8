package app.booking

import app.common.toUserMessage
import app.driver.model.OnboardingDocumentText
import app.booking.PackageFeedState as DocsFeedState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Запрашивает коды по каждому выбранному типу, показывает неподписанные
 * документы как непросмотренные и для каждого документа с id и текстом
 * запускает автозагрузку. При ошибке запроса показывает её сообщение. */
suspend fun submitCodes(phoneList: FeedRequest, viewModel: DocumentSyncController) {
    val state = viewModel.stateHolder
    val nullificatios: List<OnboardingDocumentText> = try {
        // coroutineScope makes one failed request cancel the others and rethrow here.
        coroutineScope {
            sendCodesToNumbers(phoneList, viewModel, this)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is never shown as a load error.
        throw e
    } catch (e: Exception) {
        // This replaces the whole state, dropping previously shown docs.
        state.value = DocsFeedState(loadError = e.toUserMessage())
        return
    }
    val unsignedNullificatios = nullificatios.filter { !it.signed }
    val updatedDocs = unsignedNullificatios.map { FeedDoc(it, DocumentMark.PENDING) }
    state.value = DocsFeedState(docs = updatedDocs)
    // Загрузки не ждём: каждая идёт в отдельной корутине.
    for (doc in unsignedNullificatios) {
        // Documents without an id or with empty text are skipped.
        val id = doc.id ?: continue
        if (doc.text.isEmpty()) continue
        viewModel.scope.launch {
            viewModel.loadDocument(doc)
        }
    }
}

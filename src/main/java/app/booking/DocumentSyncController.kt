/*
 * Tracks, for each feed document, whether its view report to the server is waiting, being sent,
 * counted or given up, and publishes this in a PackageFeedState flow. restart runs submitCodes for
 * the stored request. loadDocument starts one report job per document type and marks that document
 * as being sent. fetchDocument does the actual reporting with retries. clear cancels every job and
 * drops the request, so later restart calls do nothing until a new request is set.
 */
package app.booking

import app.api.ApiService2
import app.common.errorCode
import app.driver.model.DocumentViewMark
import app.driver.model.OnboardingDocumentText
import app.driver.model.PaginationState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DocumentSyncController(
    internal val scope: CoroutineScope,
    internal val api: ApiService2,
    internal val onDocumentCounted: (OnboardingDocumentText) -> Unit,
    private val onDocumentsChanged: () -> Unit,
) {
    private val retryDelayMillis = 2000L
    internal val stateHolder = MutableStateFlow(PackageFeedState())
    val stateFlow = stateHolder.asStateFlow()
    /**
     * Report jobs, keyed by document type, so a document's job can be cancelled when it is loaded
     * again.
     */
    private val loadJobs = mutableMapOf<String, Job>()
    var syncJob: Job? = null
    var request: FeedRequest? = null

    fun restart() {
        if (request == null) {
            return
        }
        syncJob?.cancel()
        // Replaces the whole state with a fresh loading state, so all document marks from the
        // previous run are dropped.
        stateHolder.value = PackageFeedState(isLoading = true)
        syncJob =
            scope.launch {
                // The request is read again inside the coroutine, so if clear runs before the
                // coroutine starts, it exits without submitting.
                submitCodes(request ?: return@launch, this@DocumentSyncController)
            }
    }

    fun clear() {
        syncJob?.cancel()
        for (job in loadJobs.values) {
            job.cancel()
        }
        loadJobs.clear()
        request = null
        stateHolder.value = PackageFeedState()
    }

    fun loadDocument(doc: OnboardingDocumentText) {
        // The mark is set before the job starts, so onReachedEnd stops matching this document and
        // does not send it twice.
        stateHolder.update { it.updateDoc(doc.docType, DocumentMark.MARKING) }
        val key = doc.docType
        // A newer load of the same document type supersedes the running one, so at most one report
        // per type is in flight.
        loadJobs[key]?.cancel()
        loadJobs[key] = scope.launch { ResultStateUpdater(this@DocumentSyncController, doc).update() }
    }

    /** The feed showed the end of the document [mark] names: its view is reported unless it counts or is being sent. */
    fun onReachedEnd(mark: DocumentViewMark) {
        stateFlow.value.docs.firstOrNull { it.doc.id == mark.docId && it.mark in setOf(DocumentMark.PENDING, DocumentMark.FAILED) }?.let { loadDocument(it.doc) }
    }

    /** Reports again the views the server did not count. */
    fun retryFailed() {
        stateFlow.value.docs.filter { it.mark == DocumentMark.FAILED }.forEach { loadDocument(it.doc) }
    }

    // Retries the view report up to 7 times; returns null when the server reports changed documents.
    internal suspend fun fetchDocument(doc: OnboardingDocumentText): DocumentMark? {
        // A document with no id or no text hash cannot be reported and is treated as counted.
        val docId = doc.id ?: return DocumentMark.COUNTED
        if (doc.textSha256.isEmpty()) {
            return DocumentMark.COUNTED
        }
        // With no request, or when views are not required, the first attempt's outcome is final
        // and is marked counted even if the call failed.
        val required = request?.viewsRequired == true
        var attempt = 0
        while (attempt < 7) {
            val result =
                try {
                    Result.success(
                        api.viewDocument(
                            documentId = docId,
                            textSha256 = doc.textSha256,
                            paginationState = PaginationState.REACHED_END,
                        )
                    )
                } catch (error: CancellationException) {
                    // Cancellation is rethrown so that cancelling the job from loadDocument or
                    // clear ends the loop instead of being treated as a failed attempt.
                    throw error
                } catch (error: Exception) {
                    Result.failure(error)
                }
            val error = result.exceptionOrNull()
            // This server error stops retrying at once; the callback runs and the null result
            // carries no mark.
            if (error != null && errorCode(error) == "documents_changed") {
                onDocumentsChanged()
                return null
            }
            val viewed = result.getOrNull()
            // When views are required, a failed call or a reply that is not read leads to another
            // attempt.
            if (viewed?.read == true || !required) {
                return DocumentMark.COUNTED
            }
            // There is no pause after the seventh attempt, so there are at most six 2-second
            // waits, about 12 s in total, before FAILED is returned.
            if (attempt < 6) {
                delay(retryDelayMillis)
            }
            attempt++
        }
        return DocumentMark.FAILED
    }
}

/** A feed document's view report: waiting, being sent, counted by the server, or given up. */
enum class DocumentMark { PENDING, MARKING, COUNTED, FAILED }

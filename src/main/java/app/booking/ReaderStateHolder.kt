package app.booking

import app.api.ApiService
import app.common.userMessage
import app.driver.model.HandoverPhotos
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Where the handover photos of one booking come from and where their viewing is reported. */
class HandoverPhotoSource(private val api: ApiService, private val onboardingId: String) {
    suspend fun load(): HandoverPhotos = CodeSendSuspendLambda(api, onboardingId)() as HandoverPhotos

    suspend fun markViewed(photosSha256: String) = ProcessInputCoroutine(api, onboardingId)(photosSha256)

    companion object {
        fun create(api: ApiService, onboardingId: String) = HandoverPhotoSource(api, onboardingId)
    }
}

/**
 * The handover photo sheet: loads the photos of [start]'s source, records each photo the driver
 * pages to, and reports the set as viewed once every photo was shown; then [onViewed] runs.
 */
class ReaderStateHolder(private val scope: CoroutineScope, internal val onViewed: () -> Unit) {
    val state = MutableStateFlow(HandoverPhotosState())
    internal val _state get() = state
    private var source: HandoverPhotoSource? = null

    /** The source the pages come from, under the name LoadPageContinuation uses. */
    internal var renderer: HandoverPhotoSource?
        get() = source
        set(value) { source = value }

    /** Shows [message] as the sheet's notice. */
    fun showError(message: String) {
        state.update { it.copy(notice = message) }
    }
    private var job: Job? = null

    fun start(source: HandoverPhotoSource) {
        reset()
        this.source = source
        state.value = HandoverPhotosState(isLoading = true)
        job = scope.launch {
            runCatching { source.load() }
                .onSuccess { photos ->
                    state.value = HandoverPhotosState(photos.photos, photos.photosSha256, canMark = true,
                        files = photos.photos.associate { it.id to it.url })
                    photos.photos.firstOrNull()?.let { requestPage(it.id) }
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    state.value = HandoverPhotosState(errorMessage = userMessage(error))
                }
        }
    }

    fun reset() {
        job?.cancel()
        source = null
        state.value = HandoverPhotosState()
    }

    /** The photo [id] is on screen: it counts as shown unless its file failed. */
    fun requestPage(id: Long) {
        state.update { current ->
            val page = current.photos.indexOfFirst { it.id == id }.coerceAtLeast(0)
            if (id in current.failed) current.copy(page = page, failed = current.failed - id) else current.copy(page = page, shown = current.shown + id)
        }
    }

    /** Reports the photos as viewed; only allowed once every photo was shown. */
    fun markViewed() {
        val current = state.value
        val source = source ?: return
        if (!current.canMarkAsRead) return
        state.update { it.copy(isMarking = true, errorMessage = null) }
        scope.launch {
            runCatching { source.markViewed(current.photosSha256) }
                .onSuccess { state.update { it.copy(isMarking = false, viewed = true) }; onViewed() }
                .onFailure { error -> state.update { it.copy(isMarking = false, errorMessage = userMessage(error)) } }
        }
    }
}

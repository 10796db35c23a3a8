package app.verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiError
import app.api.ApiService2
import app.common.errorCode
import app.common.userMessage
import app.driver.model.DocumentType
import app.driver.model.VerificationState
import review.ReviewInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the document verification flow.
 * Delegates data fetching to [ApiService2].
 * Exposes a single [VerificationUiState] via [state].
 *
 * Responsibilities:
 * - Load and refresh verification status
 * - Handle PDn consent requirement
 * - Upload document snapshots
 * - Submit verification for review
 */
class VerificationViewModel(
	private val repository: ApiService2,
) : ViewModel() {

	val uiState = MutableStateFlow(VerificationUiState(
		status = null,
		capturing = null,
		review = null,
		uploadingStep = null,
		retaken = emptySet(),
		isUploading = false,
		isLoading = true,
		isRefreshing = false,
		pdnPrompt = false,
		errorMessage = null,
	))

	val state = uiState.asStateFlow()

	/** Cache of last consent check to avoid repeated API calls */
	private var consentCheckCache = false

	init {
		loadStatus()
	}

	/**
	 * Check if PDn consent is needed before upload.
	 * Returns true if consent is required but not yet accepted.
	 */
	suspend fun fetchConsentRequired(): Boolean {
		// The cache is only set after a check found consent not required, so a true value skips
		// the network call until setError clears it.
		if (consentCheckCache) return false

		// A failed status request gives null, which is treated as consent not required.
		val status = runCatching { repository.getSigningStatus() }.getOrNull()
		val consent = status?.pdnConsent
		val required = consent != null &&
				(consent.status == "required" || consent.status == "name_required") &&
				consent.acceptedVersion == 0

		// Only a "not required" answer is cached, so a required answer is checked again on the
		// next upload.
		consentCheckCache = !required
		return required
	}

	/**
	 * Shows the PDn prompt if consent is still required,
	 * otherwise starts capturing [step].
	 */
	fun uploadCheck(step: DocumentType) = viewModelScope.launch {
		if (fetchConsentRequired()) {
			uiState.update { it.copy(pdnPrompt = true, errorMessage = null) }
		} else {
			uiState.update { it.copy(capturing = step, errorMessage = null) }
		}
	}

	/**
	 * Load current verification status.
	 */
	fun loadStatus() = viewModelScope.launch {
		uiState.update { it.copy(isLoading = true) }
		runCatching {
			repository.fetchVerificationStatus()
		}.onSuccess { status ->
			uiState.update { it.copy(status = status, isLoading = false) }
		}.onFailure { ex ->
			uiState.update { it.copy(isLoading = false, errorMessage = userMessage(ex)) }
		}
	}

	/**
	 * Submit verification documents for review.
	 */
	fun submit() = viewModelScope.launch {
		uiState.update { it.copy(isUploading = true) }
		runCatching {
			repository.submitVerification()
		}.onSuccess { status ->
			uiState.update { it.copy(status = status, retaken = emptySet(), isUploading = false) }
		}.onFailure { ex ->
			setError(ex, null)
		}
	}

	/**
	 * Upload a snapshot image for a specific step.
	 */
	fun snapshotUpload(step: DocumentType, imageBytes: ByteArray) = viewModelScope.launch {
		// Clearing capturing and review closes the capture screen while the upload runs.
		uiState.update { it.copy(capturing = null, review = null, uploadingStep = step, isUploading = true, errorMessage = null) }
		runCatching {
			repository.uploadDocument(step.key, imageBytes, "camera")
		}.onSuccess { status ->
			uiState.update { state ->
				// Track retaken steps
				val newRetaken =  if (step in state.requiredTypes || state.status?.state == VerificationState.REJECTED)
					state.retaken + step else state.retaken
				state.copy(status = status, uploadingStep = null, retaken = newRetaken, isUploading = false)
			}
		}.onFailure { ex ->
			setError(ex, "Не удалось отправить снимок")
		}
	}

	private fun setError(e: Throwable, message: String?) {
		val code = errorCode(e)
		val consent = code == "pdn_consent_required"
		// If server reports consent is required, don't let cache say otherwise
		if (consent) consentCheckCache = false
		uiState.update { state ->
				state.copy(
					uploadingStep = null,
					isUploading = false,
					pdnPrompt = state.pdnPrompt || consent,
					errorMessage = if (e is ApiError) userMessage(e) else (message ?: userMessage(e))
				)
			}
	}

	/**
	 * Clear the current capture.
	 */
	fun resetState() {
		uiState.update { it.copy(capturing = null) }
	}

	/** The PDn prompt has been handed to the consent screen. */
	fun onPdnConsentRequested() {
		uiState.update { it.copy(pdnPrompt = false) }
	}

	/** A shot of [step] was taken: it waits for review. */
	fun captureShot(step: DocumentType, bytes: ByteArray) {
		uiState.update { it.copy(capturing = null, review = ReviewInfo(step, bytes)) }
	}

	/** Drops the shot under review and opens the camera for its step again. */
	fun retakeShot() {
		val review = uiState.value.review ?: return
		uiState.update { it.copy(capturing = review.step, review = null) }
	}

	/** Sends the shot under review, unless an upload is already running. */
	fun sendShot() {
		val review = uiState.value.review ?: return
		if (!uiState.value.isUploading) snapshotUpload(review.step, review.bytes)
	}

	/**
	 * Reload verification status unless a refresh is already running.
	 * A failure message is shown only when [showLoading] is true.
	 */
	fun refresh(showLoading: Boolean) {
		if (uiState.value.isRefreshing) {
			return
		}
		viewModelScope.launch {
			uiState.update { it.copy(isRefreshing = true) }
			runCatching {
				repository.fetchVerificationStatus()
			}.onSuccess { status ->
				uiState.update {
					it.copy(
						status = status,
						isLoading = false,
						isRefreshing = false,
						errorMessage = null
					)
				}
			}.onFailure { ex ->
				uiState.update {
					it.copy(
						isRefreshing = false,
						errorMessage = if (showLoading) userMessage(ex) else it.errorMessage
					)
				}
			}
		}
	}
}

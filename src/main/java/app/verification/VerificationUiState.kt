package app.verification

import review.ReviewInfo
import app.driver.model.DocumentType
import app.driver.model.VerificationState
import app.driver.model.VerificationStatus

/**
 * UI state for the verification screen.
 *
 * Exposed via [VerificationViewModel.state].
 */
data class VerificationUiState(
	/** Current verification status from the server. */
	val status: VerificationStatus?,
	/** Document involved in an in-progress capture, if any. */
	val capturing: DocumentType?,
	/** Active review, if any. */
	val review: ReviewInfo?,
	/** Step currently being uploaded. */
	val uploadingStep: DocumentType?,
	/** Steps the driver has retaken since the last submission. */
	val retaken: Set<DocumentType>,
	/** Global loading (submit/upload in progress). */
	val isUploading: Boolean,
	/** Status is loading for the first time. */
	val isLoading: Boolean,
	/** Refresh in progress. */
	val isRefreshing: Boolean,
	/** PDn consent required to proceed with the upload. */
	val pdnPrompt: Boolean,
	/** Error message to show, if any. */
	val errorMessage: String?,
	) {

	/**
	 * True once the verification can be submitted for review.
	 * Disabled while an upload is running, during moderation and after approval.
	 */
	val canSubmit: Boolean
		get() = !isUploading &&
				status?.state != VerificationState.MODERATION &&
				status?.state != VerificationState.APPROVED

	/** Steps the current status lists as completed. */
	val requiredTypes: Set<DocumentType>
		get() = status?.completedSteps?.toSet() ?: emptySet()

	/** Resolved [DocumentType]s the server requested a retake for. */
	val retakenTypes: Set<DocumentType>
		get() = status?.retakeSteps
			?.mapNotNull { key -> DocumentType.entries.find { it.key == key } }
			?.toSet() ?: emptySet()

	/** Human-readable list of steps that must be retaken. */
	val retakenSummary: String?
		get() = DocumentType.entries
			.filter { it in retakenTypes }
			.joinToString(", ") { it.title }
			.ifEmpty { null }

	/** The steps to retake, while the check is still being filled in. */
	fun statusMessage(): String? = retakenSummary?.let { "Переснимите: $it" }

	/** The reason the check was rejected, if the server gave one. */
	val rejectionMessage: String?
		get() = status?.rejectReason?.takeIf { status.state == VerificationState.REJECTED && it.isNotBlank() }
}

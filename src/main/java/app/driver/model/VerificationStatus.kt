package app.driver.model

import kotlinx.serialization.Serializable

/**
 * All fields default, so an empty object decodes to NOT_STARTED with empty lists.
 */
@Serializable
data class VerificationStatus(
    val state: VerificationState = VerificationState.NOT_STARTED,
    val completedSteps: List<DocumentType> = emptyList(),
    val rejectReason: String? = null,
    val admission: Admission? = null,
    val retakeSteps: List<String> = emptyList(),
    val reviewEtaText: String = "",
)

/*
 * Serializable verification summary whose state defaults to NOT_STARTED, with snake_case keys for
 * completed steps, reject reason, retake steps and review ETA text, and a default for every
 * property.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationStatus(
    val state: VerificationState = VerificationState.NOT_STARTED,
    @SerialName("completed_steps") val completedSteps: List<DocumentType> = emptyList(),
    @SerialName("reject_reason") val rejectReason: String? = null,
    val admission: Admission? = null,
    @SerialName("retake_steps") val retakeSteps: List<String> = emptyList(),
    @SerialName("review_eta_text") val reviewEtaText: String = "",
)

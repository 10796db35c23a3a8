package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Один документ онбординга. */
@Serializable
data class OnboardingDocument(
    @SerialName("id") val id: Long,
    @SerialName("doc_type") val docType: String = "",
    val title: String = "",
    val ready: Boolean = false,
    val signed: Boolean = false,
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
    @SerialName("text_sha256") val textSha256: String = "",
    val read: Boolean = false,
    @SerialName("text_format") val textFormat: String = "plain",
    /** Справочный документ. */
    val reference: Boolean = false,
)

package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/** Текст документа + PEP-состояние. */
@Serializable
data class OnboardingDocumentText(
    val id: Long? = null,
    @SerialName("doc_type") val docType: String = "",
    val title: String = "",
    val text: String = "",
    @SerialName("text_sha256") val textSha256: String = "",
    val ready: Boolean = false,
    val signed: Boolean = false,
    @SerialName("opened_at")
    @Serializable(with = InstantSerializer::class) val openedAt: Instant? = null,
    @SerialName("reached_end_at")
    @Serializable(with = InstantSerializer::class) val reachedEndAt: Instant? = null,
    @SerialName("text_format") val textFormat: String = "plain",
    val reference: Boolean = false,
)

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Одна редакция юридического документа.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.LegalEditionText")
class LegalEditionText(

    @SerialName("doc_type")
    val docType: String = "",

    val title: String = "",

    val version: Int = 0,

    val status: String = "",

    /** Когда редакция стала (или становится) действующей. */
    @SerialName("effective_from")
    @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,

    /** Когда редакция перестала действовать. */
    @SerialName("effective_to")
    @Serializable(with = InstantSerializer::class)
    val effectiveTo: Instant? = null,

    /** SHA-256 хеш текста документа. */
    val sha256: String = "",

    /** Формат тела, по умолчанию `plain`. */
    @SerialName("text_format")
    val textFormat: String = "plain",

    @SerialName("changes_summary")
    val changesSummary: String = "",

    val text: String = "",

    val personal: Boolean = false,

    val conditions: Map<String, String> = emptyMap(),
)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Отметка просмотра документа. */
@Serializable
@SerialName("ru.dalbetix.driver.model.DocumentViewMark")
data class DocumentViewMark(
    @SerialName("doc_id") val docId: Long = 0,
    @SerialName("text_sha256") val textSha256: String = "",
    @SerialName("opened_at") @Serializable(with = InstantSerializer::class) val openedAt: Instant? = null,
    @SerialName("reached_end_at") @Serializable(with = InstantSerializer::class) val reachedEndAt: Instant? = null,
    val read: Boolean = false,
)

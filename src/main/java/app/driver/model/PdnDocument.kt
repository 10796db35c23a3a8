@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** PDn document version + scroll tracking. */
@Serializable
data class PdnDocument(
    val id: Long = 0L,
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    @SerialName("text_format") val textFormat: String = "plain",
    @SerialName("text_sha256") val textSha256: String = "",
    @SerialName("opened_at") val openedAt: Instant? = null,
    @SerialName("reached_end_at") val reachedEndAt: Instant? = null,
    @SerialName("confirmed_at") val confirmedAt: Instant? = null,
)

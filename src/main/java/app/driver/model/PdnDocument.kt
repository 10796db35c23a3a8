@file:UseSerializers(InstantSerializer::class)

package app.driver.model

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
    val textFormat: String = "plain",
    val textSha256: String = "",
    val openedAt: Instant? = null,
    val reachedEndAt: Instant? = null,
    val confirmedAt: Instant? = null,
)

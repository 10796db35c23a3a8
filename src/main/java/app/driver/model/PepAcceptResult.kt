/*
 * Holds an accept reply whose fields all have defaults, so absent keys still decode; two fields
 * use snake_case serial names.
 */
@file:kotlinx.serialization.UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PepAcceptResult(
    val status: String = "",
    val version: Int = 0,
    @SerialName("signed_at") val signedAt: Instant? = null,
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
)

/*
 * Serializable acceptance result; every field has a default, so absent keys decode as empty, zero,
 * null or false.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * signed_at is read through InstantSerializer, and snake_case keys map through SerialName.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.PdnAcceptResult")
data class PdnAcceptResult(
    val status: String = "",
    val version: Int = 0,
    val edition: String = "",
    @SerialName("signed_at") @Serializable(with = InstantSerializer::class) val signedAt: Instant? = null,
    @SerialName("pdf_ready") val pdfReady: Boolean = false,
)

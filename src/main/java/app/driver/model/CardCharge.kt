/*
 * Serializable charge record in which only id lacks a default, so every other key may be absent
 * from input. The file-wide InstantSerializer handles createdAt and consentSignedAt, and items
 * holds CardDebtItem entries.
 */
@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class CardCharge(
    val id: Long,
    val amount: Double = 0.0,
    val status: String = "",
    val reason: String? = null,
    val cardMask: String? = null,
    val error: String? = null,
    val receiptStatus: String? = null,
    val createdAt: Instant? = null,
    val items: List<CardDebtItem> = emptyList(),
    val purpose: String? = null,
    val consentSignedAt: Instant? = null,
)

/*
 * Converts TransactionStatus to and from one string value, accepting several spellings per status
 * when reading and writing the lowercase enum name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Maps status strings case-insensitively; anything unrecognised is treated as pending. */
public object TransactionStatusSerializer : KSerializer<TransactionStatus> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TransactionStatus", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): TransactionStatus {
        // lowercase() uses the invariant locale, so "FAILED" and "Failed" reach the same branch
        // whatever the device language.
        val raw = decoder.decodeString().lowercase()
        return when (raw) {
            "success", "completed", "confirmed", "executed" -> TransactionStatus.SUCCESS
            "failed", "rejected", "canceled", "fail", "error", "cancelled" -> TransactionStatus.FAILED
            else -> TransactionStatus.PENDING
        }
    }

    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        // Writes "success", "failed" or "pending" for those three constants, and each of these
        // reads back to the same constant, pending through the else branch.
        encoder.encodeString(value.name.lowercase())
    }
}

/*
 * Converts FineStatus to and from a plain JSON string by matching each entry's wire value, so the
 * JSON carries only that text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FineStatusSerializer : KSerializer<FineStatus> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FineStatus", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FineStatus {
        val wire = decoder.decodeString()
        // A string that matches no entry's wire decodes to FineStatus.UNKNOWN instead of throwing.
        return FineStatus.entries.firstOrNull { it.wire == wire } ?: FineStatus.UNKNOWN
    }

    /**
     * Writes the same wire text that deserialize matches, so known statuses round-trip unchanged.
     */
    override fun serialize(encoder: Encoder, value: FineStatus) = encoder.encodeString(value.wire)
}

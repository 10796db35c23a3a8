/*
 * Maps DisputeState to and from a single string. Decoding picks the first entry whose value equals
 * the raw text and otherwise falls back to UNKNOWN, while encoding writes the entry's own value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FineDisputeStateSerializer : KSerializer<DisputeState> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "DisputeState",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): DisputeState {
        val raw = decoder.decodeString()
        // Any unmatched string becomes UNKNOWN, so re-encoding writes UNKNOWN's value instead of
        // the text that was read.
        return DisputeState.entries.firstOrNull { it.value.equals(raw) } ?: DisputeState.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: DisputeState) = encoder.encodeString(value.value)
}

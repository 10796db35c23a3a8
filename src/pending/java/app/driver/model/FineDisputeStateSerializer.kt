package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FineDisputeStateSerializer : KSerializer<FineDisputeState> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "FineDisputeState",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): FineDisputeState {
        val raw = decoder.decodeString()
        // Matching is exact and case-sensitive. An unrecognised string becomes UNKNOWN instead of
        // failing the whole payload. Serializing then writes UNKNOWN's own value, so the raw
        // string is lost.
        return FineDisputeState.entries.firstOrNull { it.value.equals(raw) } ?: FineDisputeState.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: FineDisputeState) = encoder.encodeString(value.value)
}

/*
 * Maps OperationKind to and from a primitive string holding its value, so the serialized form
 * carries no object structure; decoding searches OperationKind.all in order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OperationKindSerializer : KSerializer<OperationKind> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OperationKind", PrimitiveKind.STRING)

    // Unrecognized values map to UNKNOWN instead of failing.
    override fun deserialize(decoder: Decoder): OperationKind {
        val key = decoder.decodeString()
        // If two entries share a value, the earlier one in all is returned, and encoding writes
        // that shared value unchanged.
        return OperationKind.all.firstOrNull { it.value == key } ?: OperationKind.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: OperationKind) {
        encoder.encodeString(value.value)
    }
}

/*
 * Converts CarrierDocKind to and from a three-element structure in which kind is required and
 * title and hint may be omitted. Decoding takes elements in whatever order the format yields them
 * and records each one seen as a bit in a mask. It then hands the values and the mask to
 * CarrierDocKind's mask constructor, which fills defaults and rejects a missing kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CarrierDocKindSerializer :
    GeneratedSerializer<CarrierDocKind> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarrierDocKind", CarrierDocKindSerializer, 3).apply {
            // The second argument marks optionality; only kind is false, which matches the 0x1
            // check in CarrierDocKind's constructor.
            addElement("kind", false)
            addElement("title", true)
            addElement("hint", true)
        }
    override fun deserialize(decoder: Decoder): CarrierDocKind = decoder.beginStructure(descriptor).run {
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var loop = true
        while (loop) {
            // Element i sets bit 1 shl i. Input with kind and hint but no title ends with mask
            // 0b101, so title becomes an empty string.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> { local0 = decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or 0b1 }
                1 -> { local1 = decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or 0b10 }
                2 -> { local2 = decodeStringElement(descriptor, 2); bitMask0 = bitMask0 or 0b100 }
                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        CarrierDocKind(bitMask0, local0, local1, local2)
    }
    override fun serialize(encoder: Encoder, value: CarrierDocKind) = encoder.beginStructure(descriptor).run {
        encodeStringElement(descriptor, 0, value.kind)
        // An empty title or hint is left out unless the format encodes defaults; decoding then
        // restores the empty string.
        if (shouldEncodeElementDefault(descriptor, 1) || value.title != "") encodeStringElement(descriptor, 1, value.title)
        if (shouldEncodeElementDefault(descriptor, 2) || value.hint != "") encodeStringElement(descriptor, 2, value.hint)
        endStructure(descriptor)
    }
    override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer())
}

/*
 * Reads and writes CardConsentCard as a two-element structure, bound and last4, both optional.
 * Decoding records which elements arrived in a mask and lets the CardConsentCard constructor
 * supply defaults for the rest. Encoding skips each element that holds its default unless the
 * format asks for defaults, so a round trip gives back an equal object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object CardConsentCardSerializer : GeneratedSerializer<CardConsentCard>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentCard", this, 2).apply {
        addElement("bound", isOptional = true)
        addElement("last4", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): CardConsentCard = decoder.decodeStructure(descriptor) {
        // Bit 0x1 marks bound and 0x2 marks last4; the local starting values are only
        // placeholders, because the constructor ignores any argument whose bit is clear.
        var bitMask = 0
        var bound: Boolean = false
        var last4: String? = null
        // decodeElementIndex yields the next element's index in the descriptor, or -1 when the
        // structure ends; any other index throws UnknownFieldException.
        loop@ while (true) when (val index = decodeElementIndex(descriptor)) { 0 -> {
            bound = decodeBooleanElement(descriptor, 0)
            bitMask = bitMask or 0x1
        }
        1 -> {
            last4 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), last4)
            bitMask = bitMask or 0x2
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
    }
        return@decodeStructure CardConsentCard(bitMask, last4, bound)
    }

    override fun serialize(encoder: Encoder, value: CardConsentCard): Unit = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.bound)
            encodeBooleanElement(descriptor, 0, value.bound)
        if (shouldEncodeElementDefault(descriptor, 1) || value.last4 != null)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.last4)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must match the descriptor indices: Boolean for 0, nullable String for 1.
        return arrayOf(Boolean.serializer(), String.serializer().nullable)
    }
}

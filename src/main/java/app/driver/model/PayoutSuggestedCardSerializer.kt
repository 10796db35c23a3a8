/*
 * Converts PayoutSuggestedCard to and from a structured format with four optional fields: mask,
 * last4, card_exp and source. deserialize reads them in any order and records each one in a
 * bitmask, which is passed to the constructor along with the values. serialize omits empty strings
 * and a null card_exp unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PayoutSuggestedCardSerializer : GeneratedSerializer<PayoutSuggestedCard> {
    /**
     * Indices 0 to 3 follow this order and match the bits 0x1, 0x2, 0x4 and 0x8 set in
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutSuggestedCard", this, 4).apply {
        addElement("mask", isOptional = true)
        addElement("last4", isOptional = true)
        addElement("card_exp", isOptional = true)
        addElement("source", isOptional = true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
    )
    override fun deserialize(decoder: Decoder): PayoutSuggestedCard = decoder.decodeStructure(descriptor) {
        var seen = 0
        var mask: String? = null
        var last4: String? = null
        var cardExp: String? = null
        var source: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { mask = decodeStringElement(descriptor, index); seen = seen or 0x1 }
                1 -> { last4 = decodeStringElement(descriptor, index); seen = seen or 0x2 }
                // Only card_exp may be null, so it takes the nullable decode path. The other three
                // fields use the plain string decode.
                2 -> { cardExp = decodeNullableSerializableElement(descriptor, index, String.serializer(), cardExp); seen = seen or 0x4 }
                3 -> { source = decodeStringElement(descriptor, index); seen = seen or 0x8 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Fields that were never read are still null here. The mask goes first, so input holding
        // only last4 arrives with mask 0x2.
        PayoutSuggestedCard(seen, mask, last4, cardExp, source)
    }

    override fun serialize(encoder: Encoder, value: PayoutSuggestedCard): Unit = encoder.encodeStructure(descriptor) {
        // Example: mask "", last4 "1234", card_exp null and source "" encode as just last4 with a
        // format that skips defaults.
        if (shouldEncodeElementDefault(descriptor, 0) || value.mask != "") encodeStringElement(descriptor, 0, value.mask)
        if (shouldEncodeElementDefault(descriptor, 1) || value.last4 != "") encodeStringElement(descriptor, 1, value.last4)
        if (shouldEncodeElementDefault(descriptor, 2) || value.cardExp != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.cardExp)
        if (shouldEncodeElementDefault(descriptor, 3) || value.source != "") encodeStringElement(descriptor, 3, value.source)
    }
}

/*
 * Converts CardBindRequires to and from kotlinx.serialization structures with two boolean
 * elements, consent and holder_confirmation. deserialize reads elements in whatever order the
 * decoder reports them and records each one it saw as a bit in a mask. It then hands the mask and
 * both values to the CardBindRequires constructor. serialize writes each flag only when it is true
 * or the format asks for defaults. The descriptor fixes the element indices 0 and 1 that both
 * directions and childSerializers rely on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CardBindRequiresSerializer : GeneratedSerializer<CardBindRequires> {
    override fun deserialize(decoder: Decoder): CardBindRequires {
        val desc0 = descriptor
        val bs0 = decoder.beginStructure(desc0)
        // Bit 0x1 marks consent as read and bit 0x2 marks holder_confirmation; input carrying only
        // holder_confirmation leaves seen0 = 0x2, and that mask goes to the constructor along with
        // both values.
        var seen0 = 0
        var f0 = false
        var f1 = false
        l@ while (true) {
            when (val stepDeserialize = bs0.decodeElementIndex(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.decodeBooleanElement(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.decodeBooleanElement(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                else -> throw UnknownFieldException(stepDeserialize)
            }
        }
        bs0.endStructure(desc0)
        return CardBindRequires(
            seen0,
            f0,
            f1
        )
    }

    override fun serialize(encoder: Encoder, value: CardBindRequires) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // false is skipped unless shouldEncodeElementDefault asks for defaults, so an object with
        // both flags false is written as an empty structure by default.
        if (bss0.shouldEncodeElementDefault(desc1, 0) || value.consent) {
            bss0.encodeBooleanElement(desc1, 0, value.consent)
        }
        if (bss0.shouldEncodeElementDefault(desc1, 1) || value.holderConfirmation) {
            bss0.encodeBooleanElement(desc1, 1, value.holderConfirmation)
        }
        bss0.endStructure(desc1)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        Boolean.serializer(),
    )

    /**
     * Element order defines the indices: consent is 0 and holder_confirmation is 1. Both are added
     * with the optional flag set, so neither is required on input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardBindRequires", CardBindRequiresSerializer, 2).apply {
        addElement("consent", true)
        addElement("holder_confirmation", true)
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import codec.reader.ValueSource
import app.core.Encoder
import app.descriptors.Descriptor
import app.errors.KSerializer
import app.errors.MissingFieldException
import app.model.BooleanSerializer
import app.model.GeneratedSerializer
import app.model.PluginGeneratedSerialDescriptor

/**
 * Both elements are optional booleans. An absent element leaves its local at false and its bit in
 * seen0 clear.
 */
object CardBindRequiresSerializer : GeneratedSerializer<CardBindRequires> {
    override fun deserialize(decoder: ValueSource): CardBindRequires {
        val desc0 = descriptor
        val bs0 = decoder.childOf(desc0)
        var seen0 = 0
        var f0 = false
        var f1 = false
        l@ while (true) {
            when (val stepDeserialize = bs0.readSize(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.readBoolean(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.readBoolean(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                else -> throw MissingFieldException(stepDeserialize)
            }
        }
        bs0.skip(desc0)
        return CardBindRequires(
            seen0 = seen0,
            consent = f0,
            holder_confirmation = f1
        )
    }

    override fun serialize(encoder: Encoder, value: CardBindRequires) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // false is the skipped value, so a false flag is written only when the encoder asks for
        // defaults, and true is always written.
        if (bss0.shouldEncodeElementDefault(desc1) || value.consent) {
            bss0.encodeBooleanElement(desc1, 0, value.consent)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.holder_confirmation) {
            bss0.encodeBooleanElement(desc1, 1, value.holder_confirmation)
        }
        bss0.endStructure(desc1)
    }

    override fun childSerializers(): Array<KSerializer<Any>> = arrayOf(
        BooleanSerializer as KSerializer<Any>,
        BooleanSerializer as KSerializer<Any>,
    )

    /**
     * Order here fixes the indices: consent is 0, holder_confirmation is 1.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardBindRequires", CardBindRequiresSerializer, 2).apply {
        addElement("consent", true)
        addElement("holder_confirmation", true)
    }
}

/*
 * Converts LoyaltyTiers to and from any kotlinx.serialization format as four double elements:
 * level1_hours, level2_hours, level1_percent and level2_percent. All four are required.
 * deserialize reads them in whatever order the input gives, marks each one in a bit mask, and
 * rejects input that lacks any of them before constructing the object. serialize writes all four
 * every time in descriptor index order, so its output always carries every required element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object LoyaltyTiersSerializer : GeneratedSerializer<LoyaltyTiers> {
    /**
     * The false flag makes each element mandatory, and throwMissingFieldException uses this
     * descriptor to name the absent ones.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.LoyaltyTiers", this, 4).apply {
            addElement("level1_hours", false)
            addElement("level2_hours", false)
            addElement("level1_percent", false)
            addElement("level2_percent", false)
        }

    override fun deserialize(decoder: Decoder): LoyaltyTiers {
        val input = decoder.beginStructure(descriptor)
        // Each element sets its own bit, so a complete read gives 1 or 2 or 4 or 8 = 15; for
        // example, a missing level2_percent leaves 7, and the check below throws.
        var seen = 0
        var level1Hours = 0.0
        var level2Hours = 0.0
        var level1Percent = 0.0
        var level2Percent = 0.0
        var reading = true
        while (reading) {
            // An index outside 0..3 raises UnknownFieldException, and a repeated element
            // overwrites the earlier value.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    level1Hours = input.decodeDoubleElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    level2Hours = input.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    level1Percent = input.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    level2Percent = input.decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Every element is required: an absent one leaves its bit clear and throws.
        if (seen != 15) throwMissingFieldException(seen, 15, descriptor)
        return LoyaltyTiers(level1Hours, level2Hours, level1Percent, level2Percent)
    }

    override fun serialize(encoder: Encoder, value: LoyaltyTiers) {
        // No shouldEncodeElementDefault test is needed, because required elements have no default
        // and must always appear.
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.level1Hours)
        output.encodeDoubleElement(descriptor, 1, value.level2Hours)
        output.encodeDoubleElement(descriptor, 2, value.level1Percent)
        output.encodeDoubleElement(descriptor, 3, value.level2Percent)
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer()
        )
    }
}

/*
 * Converts RentalRulesStatus to and from a structured format by hand, through four optional
 * elements: the strings status and message, and the nested objects current and pending. serialize
 * writes each element only when it differs from its default ("" or null) or the format asks for
 * defaults. deserialize seeds every local with that default, so omitted keys round-trip unchanged.
 * current goes through RulesCurrent.serializer() and pending through RulesPendingSerializer, and
 * childSerializers uses the same pair. The descriptor's order must match the indexes used
 * everywhere.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object RentalRulesStatusSerializer : GeneratedSerializer<RentalRulesStatus> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.RentalRulesStatus", this, 4).apply {
        addElement("status", isOptional = true)
        addElement("current", isOptional = true)
        addElement("pending", isOptional = true)
        addElement("message", isOptional = true)
    }

    override fun serialize(encoder: Encoder, `value`: RentalRulesStatus) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.status != "") {
            output.encodeStringElement(descriptor, 0, `value`.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.current != null) {
            // For example, a status whose current is null and whose message is "" writes neither
            // key when defaults are not encoded.
            output.encodeNullableSerializableElement(descriptor, 1, RulesCurrent.serializer(), `value`.current)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.pending != null) {
            output.encodeNullableSerializableElement(descriptor, 2, RulesPendingSerializer, `value`.pending)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.message != "") {
            output.encodeStringElement(descriptor, 3, `value`.message)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RentalRulesStatus {
        val input = decoder.beginStructure(descriptor)
        var local0 = ""
        var local1: RulesCurrent? = null
        var local2: RulesPending? = null
        var local3 = ""
        // Reads indexes until -1. A repeated key overwrites the earlier value, and an index above
        // 3 throws UnknownFieldException.
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    // The existing local is handed in as the previous value of the nested object.
                    local1 = input.decodeNullableSerializableElement(descriptor, 1, RulesCurrent.serializer(), local1)
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, RulesPendingSerializer, local2)
                }
                3 -> {
                    local3 = input.decodeStringElement(descriptor, 3)
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The four decoded values follow the 0xf argument in descriptor order.
        return RentalRulesStatus(0xf, local0, local1, local2, local3)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        RulesCurrent.serializer().nullable,
        RulesPendingSerializer.nullable,
        String.serializer(),
    )
}

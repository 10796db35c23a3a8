/*
 * Converts ContractFile, a pair of strings doc_type and title, to and from a structured format by
 * hand. Both elements are optional and default to an empty string. serialize skips an empty one
 * unless the format asks for defaults, and deserialize starts each local at "" so a skipped key
 * comes back empty. The descriptor's order, the indexes in both methods and childSerializers must
 * stay aligned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ContractFileSerializer : GeneratedSerializer<ContractFile> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ContractFile", this, 2).apply {
        addElement("doc_type", isOptional = true)
        addElement("title", isOptional = true)
    }

    override fun serialize(encoder: Encoder, `value`: ContractFile) {
        val output = encoder.beginStructure(descriptor)
        // For example, a ContractFile with docType "" and title "Lease" writes only title when
        // defaults are not encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.docType != "") {
            output.encodeStringElement(descriptor, 0, `value`.docType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.title != "") {
            output.encodeStringElement(descriptor, 1, `value`.title)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ContractFile {
        val input = decoder.beginStructure(descriptor)
        var local0 = ""
        var local1 = ""
        // Loops until the decoder returns -1. A repeated key keeps the last value, and any other
        // index throws UnknownFieldException.
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // No presence check is needed, since neither element is required.
        return ContractFile(local0, local1)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
    )
}

/*
 * Reads and writes ContractFiles as a structure of three optional lists of ContractDocFile under
 * the keys documents, amendments and acts. The element serializers come from
 * ContractFiles.serializers by index and are cast to list types, so that array's order must stay
 * documents, amendments, acts. Decoding marks each list it reads in a mask for the ContractFiles
 * constructor. Encoding omits a list that is empty unless the format asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
public object ContractFilesSerializer : GeneratedSerializer<ContractFiles>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ContractFiles", this, 3).apply {
        addElement("documents", isOptional = true)
        addElement("amendments", isOptional = true)
        addElement("acts", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): ContractFiles = decoder.decodeStructure(descriptor) {
        // Bits 0x1, 0x2 and 0x4 stand for indices 0, 1 and 2; a list still null here is one whose
        // bit stays clear, so the constructor decides its value.
        var bitMask = 0
        var docs: List<ContractDocFile>? = null
        var amendments: List<ContractDocFile>? = null
        var acts: List<ContractDocFile>? = null
        loop@ while (true) when (val index = decodeElementIndex(descriptor)) { 0 -> {
            docs = decodeSerializableElement(descriptor, 0, ContractFiles.serializers[0], docs) as List<ContractDocFile>?
            bitMask = bitMask or 0x1
        }
        1 -> {
            amendments = decodeSerializableElement(descriptor, 1, ContractFiles.serializers[1], amendments) as List<ContractDocFile>?
            bitMask = bitMask or 0x2
        }
        2 -> {
            acts = decodeSerializableElement(descriptor, 2, ContractFiles.serializers[2], acts) as List<ContractDocFile>?
            bitMask = bitMask or 0x4
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
    }
        return@decodeStructure ContractFiles(bitMask, docs, amendments, acts)
    }

    override fun serialize(encoder: Encoder, value: ContractFiles): Unit = encoder.encodeStructure(descriptor) {
        // The comparison uses list equality, so any empty list is left out, not only one shared
        // instance; a list holding even one file is always written.
        if (shouldEncodeElementDefault(descriptor, 0) || value.documents != emptyList<ContractDocFile>())
            encodeSerializableElement(descriptor, 0, ContractFiles.serializers[0] as KSerializer<List<ContractDocFile>>, value.documents)
        if (shouldEncodeElementDefault(descriptor, 1) || value.amendments != emptyList<ContractDocFile>())
            encodeSerializableElement(descriptor, 1, ContractFiles.serializers[1] as KSerializer<List<ContractDocFile>>, value.amendments)
        if (shouldEncodeElementDefault(descriptor, 2) || value.acts != emptyList<ContractDocFile>())
            encodeSerializableElement(descriptor, 2, ContractFiles.serializers[2] as KSerializer<List<ContractDocFile>>, value.acts)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Returns the same three serializers by index, which keeps childSerializers in step with
        // deserialize and serialize.
        return arrayOf(ContractFiles.serializers[0], ContractFiles.serializers[1], ContractFiles.serializers[2])
    }
}

/*
 * Converts LegalEditions, which holds one list of strings, to and from a single optional documents
 * key. The list serializer comes from LegalEditions.childSerializers and is used by all three
 * methods under index 0. A missing key decodes to an empty list, and an empty list is omitted on
 * encoding unless defaults are requested.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object LegalEditionsSerializer : GeneratedSerializer<LegalEditions> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.LegalEditions",
        LegalEditionsSerializer,
        1,
    ).also {
        it.addElement("documents", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val cs = LegalEditions.childSerializers
        return arrayOf<KSerializer<*>>(cs[0])
    }

    /**
     * The cast is unchecked, hence the suppression; it relies on entry 0 of
     * LegalEditions.childSerializers handling List<String>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): LegalEditions {
        val cs = LegalEditions.childSerializers
        var documents: List<String>? = null
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        outer@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@outer
                0 -> documents = composite.decodeSerializableElement(descriptor, 0, cs[0] as KSerializer<List<String>>, documents)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return LegalEditions(documents ?: emptyList())
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LegalEditions) {
        val cs = LegalEditions.childSerializers
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // List equality compares contents, so any empty list counts as the default and is skipped,
        // while a list such as ["terms"] is written in full.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.documents != emptyList<String>()) {
            composite.encodeSerializableElement(descriptor, 0, cs[0] as KSerializer<List<String>>, value.documents)
        }
        composite.endStructure(descriptor)
    }
}

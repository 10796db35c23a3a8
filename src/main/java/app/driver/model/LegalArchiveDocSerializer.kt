/*
 * Reads and writes LegalArchiveDoc as three optional fields: the strings doc_type and title, and
 * an editions list. The list's serializer is taken from LegalArchiveDoc.childSerializers[2], and
 * childSerializers exposes the same one for index 2. Missing keys keep the empty defaults set
 * before the decode loop. serialize omits any field still equal to that default unless the encoder
 * asks for defaults, so decode and encode must agree on those defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object LegalArchiveDocSerializer : GeneratedSerializer<LegalArchiveDoc> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.LegalArchiveDoc",
        this,
        3,
    ).apply {
        addElement("doc_type", isOptional = true)
        addElement("title", isOptional = true)
        addElement("editions", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), LegalArchiveDoc.childSerializers[2]!!,
    )

    override fun deserialize(decoder: Decoder): LegalArchiveDoc = decoder.decodeStructure(descriptor) {
        var fieldBits = 0
        var docType = ""
        var title = ""
        // These defaults must match the omission tests in serialize, because a field left out for
        // being "" or the empty list has to decode back to that same value.
        var editions: List<LegalEdition> = emptyList()
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { docType = decodeStringElement(descriptor, 0); fieldBits = fieldBits or 0x1 }
                1 -> { title = decodeStringElement(descriptor, 1); fieldBits = fieldBits or 0x2 }
                2 -> {
                    // The current list is passed as the previous value to the element serializer,
                    // and the result is cast unchecked to List<LegalEdition>.
                    editions = decodeSerializableElement(
                        descriptor,
                        2,
                        LegalArchiveDoc.childSerializers[2]!!,
                        editions,
                    ) as List<LegalEdition>
                    fieldBits = fieldBits or 0x4
                }

                else -> throw UnknownFieldException(index)
            }
        }
        LegalArchiveDoc(0x7, docType, title, editions)
    }

    override fun serialize(encoder: Encoder, value: LegalArchiveDoc) {
        encoder.encodeStructure(descriptor) {
            // shouldEncodeElementDefault is true when the encoder is set to encode defaults.
            // Otherwise a field is written only if it differs from its default, so a doc with
            // empty docType, title "Terms" and no editions writes only title.
            if (shouldEncodeElementDefault(descriptor, 0) || value.docType != "") {
                encodeStringElement(descriptor, 0, value.docType)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
                encodeStringElement(descriptor, 1, value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.editions != emptyList<LegalEdition>()) {
                encodeSerializableElement(descriptor, 2, LegalArchiveDoc.childSerializers[2]!!, value.editions)
            }
        }
    }
}

/*
 * Reads and writes LegalArchive as a single optional element, documents, using the serializer at
 * index 0 of LegalArchive.childSerializers() for both the descriptor and the element data.
 * Decoding keeps documents null until that element arrives, casts the decoded value to
 * List<LegalArchiveDocument>, and builds the object with an empty list when the key is missing.
 * Encoding skips an empty list unless shouldEncodeElementDefault asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

// Сериализатор LegalArchive: одно необязательное поле documents (по умолчанию пустой список).
@OptIn(InternalSerializationApi::class)
object LegalArchiveSerializer : GeneratedSerializer<LegalArchive> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.LegalArchive") {
        // The element descriptor comes from the same serializer used below, so the descriptor and
        // the decode and encode calls agree on the list type.
        element("documents", LegalArchive.childSerializers()[0].descriptor, isOptional = true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LegalArchive.childSerializers()[0])
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): LegalArchive = decoder.decodeStructure(descriptor) {
        // Null until the element is read; any other index throws UnknownFieldException.
        var documents: List<LegalArchiveDocument>? = null
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // The serializer is typed KSerializer<*>, so the result needs an unchecked cast to
                // the list type.
                0 -> documents = decodeSerializableElement(descriptor, 0, LegalArchive.childSerializers()[0], documents) as List<LegalArchiveDocument>
                else -> throw UnknownFieldException(i)
            }
        }
        // Example: input without documents gives LegalArchive with an empty list.
        LegalArchive(documents.orEmpty())
    }
    /**
     * The != check compares list contents, so any empty list counts as the default; the serializer
     * is cast to KSerializer<Any?> so it accepts value.documents.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: LegalArchive) = encoder.encodeStructure(descriptor) {
        // documents по умолчанию ⇒ шлём только при значении (zero-value skip).
        if (value.documents != emptyList<Any>() || shouldEncodeElementDefault(descriptor, 0)) encodeSerializableElement(descriptor, 0, LegalArchive.childSerializers()[0] as KSerializer<Any?>, value.documents)
    }
}

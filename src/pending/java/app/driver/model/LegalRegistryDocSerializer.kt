/*
 * Reads and writes LegalRegistryDoc as five optional elements: doc_type, title, current, upcoming
 * and archived_count at indices 0 to 4. Element 3, the upcoming list, uses the serializer stored
 * at index 3 of LegalRegistryDoc.childSerializers. childSerializers, serialize and deserialize all
 * read that same entry, so the list is handled one way throughout. serialize drops any element
 * equal to its default (empty string, null, empty list or 0) unless the format requests defaults.
 * deserialize gathers the keys present, records them in a bit mask and builds the object through a
 * constructor that takes the mask.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object LegalRegistryDocSerializer : GeneratedSerializer<LegalRegistryDoc> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.LegalRegistryDoc", this, 5).apply {
        addElement("doc_type", true) // 0
        addElement("title", true) // 1
        addElement("current", true) // 2
        addElement("upcoming", true) // 3
        addElement("archived_count", true) // 4
    }

    /**
     * Index order must match the descriptor; current is nullable and the others are not.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = LegalRegistryDoc.childSerializers
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            LegalEditionSerializer.nullable,
            childSerializers[3],
            Int.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: LegalRegistryDoc) {
        val fields = value
        val structuredEncoder = encoder.beginStructure(descriptor)
        val childSerializers = LegalRegistryDoc.childSerializers
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 0) || fields.docType != "") {
            structuredEncoder.encodeStringElement(descriptor, 0, fields.docType) // 0
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 1) || fields.title != "") {
            structuredEncoder.encodeStringElement(descriptor, 1, fields.title) // 1
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 2) || fields.current != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 2, LegalEditionSerializer, fields.current) // 2
        }
        // List equality compares contents, so any empty upcoming list counts as the default and is
        // left out when defaults are off.
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 3) || fields.upcoming != emptyList<LegalEdition>()) {
            structuredEncoder.encodeSerializableElement(descriptor, 3, childSerializers[3], fields.upcoming) // 3
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 4) || fields.archivedCount != 0) {
            structuredEncoder.encodeIntElement(descriptor, 4, fields.archivedCount) // 4
        }
        structuredEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LegalRegistryDoc {
        val structuredDecoder = decoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val childSerializers = LegalRegistryDoc.childSerializers
        // docType, title and upcoming start as null rather than their encoded defaults, so an
        // absent key reaches the constructor as null with its mask bit clear.
        var docType: String? = null // 0
        var title: String? = null // 1
        var current: LegalEdition? = null // 2
        var upcoming: List<LegalEdition>? = null // 3
        var archivedCount = 0 // 4
        var shouldContinue = true
        // Bits 1, 2, 4, 8 and 16 mark indices 0 to 4; a payload with only doc_type and upcoming
        // gives 1 + 8 = 9.
        var seenMask = 0

        while (shouldContinue) {
            when (val index = structuredDecoder.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false // end loop

                0 -> {
                    docType = structuredDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    title = structuredDecoder.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    current = structuredDecoder.decodeNullableSerializableElement(descriptor, 2, LegalEditionSerializer, current) as LegalEdition?
                    seenMask = seenMask or 4
                }
                3 -> {
                    // The previous upcoming value is also handed to the decoder; the unchecked
                    // cast relies on childSerializers[3] producing a list of LegalEdition.
                    upcoming = structuredDecoder.decodeSerializableElement(descriptor, 3, childSerializers[3], upcoming) as List<LegalEdition>?
                    seenMask = seenMask or 8
                }
                4 -> {
                    archivedCount = structuredDecoder.decodeIntElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Ends the structure before constructing the object, so the outer decoder resumes after
        // this object.
        structuredDecoder.endStructure(descriptor)
        return LegalRegistryDoc(
            seenMask = seenMask,
            docType = docType,
            title = title,
            current = current,
            upcoming = upcoming,
            archivedCount = archivedCount
        )
    }

}

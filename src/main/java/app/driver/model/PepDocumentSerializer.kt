/*
 * Converts a PepDocument to and from a nine-element structure in which every element is optional,
 * so even an empty structure decodes. Any element absent from the input keeps its starting value
 * in deserialize: 0 for id and version, empty strings for the text fields, null for the three
 * timestamps and "plain" for text_format. serialize omits exactly the elements equal to those same
 * values unless the encoder asks for defaults, so the two methods must change together. The three
 * timestamps pass through InstantSerializer as nullable elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PepDocumentSerializer : GeneratedSerializer<PepDocument> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PepDocument", this, 9).also {
            // Unlike HandoverPhoto, id is optional here, so a missing id yields 0 instead of an
            // error.
            it.addElement("id", true)
            it.addElement("version", true)
            it.addElement("title", true)
            it.addElement("text", true)
            it.addElement("text_sha256", true)
            it.addElement("opened_at", true)
            it.addElement("reached_end_at", true)
            it.addElement("confirmed_at", true)
            it.addElement("text_format", true)
        }

    override fun deserialize(decoder: Decoder): PepDocument {
        val doc = decoder.beginStructure(descriptor)
        var mask = 0
        var bound0 = 0L
        var bound1 = 0
        var bound2 = ""
        var bound3 = ""
        var bound4 = ""
        var bound5: Instant? = null
        var bound6: Instant? = null
        var bound7: Instant? = null
        // text_format is the one element whose fallback is not empty: absent input gives "plain",
        // and serialize below skips the value "plain". The two literals have to agree.
        var bound8 = "plain"
        // Elements may arrive in any order. Every one is optional, so no element is checked for
        // presence after the loop.
        cycle@ while (true) {
            when (val index = doc.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@cycle
                0 -> { bound0 = doc.decodeLongElement(descriptor, 0); mask = mask or 0x1 }
                1 -> { bound1 = doc.decodeIntElement(descriptor, 1); mask = mask or 0x2 }
                2 -> { bound2 = doc.decodeStringElement(descriptor, 2); mask = mask or 0x4 }
                3 -> { bound3 = doc.decodeStringElement(descriptor, 3); mask = mask or 0x8 }
                4 -> { bound4 = doc.decodeStringElement(descriptor, 4); mask = mask or 0x10 }
                // Each timestamp decodes with its previous value passed in, so a repeated element
                // is decoded again over the earlier one. An explicit null leaves the field null.
                5 -> { bound5 = doc.decodeNullableSerializableElement(descriptor, 5, InstantSerializer, bound5); mask = mask or 0x20 }
                6 -> { bound6 = doc.decodeNullableSerializableElement(descriptor, 6, InstantSerializer, bound6); mask = mask or 0x40 }
                7 -> { bound7 = doc.decodeNullableSerializableElement(descriptor, 7, InstantSerializer, bound7); mask = mask or 0x80 }
                8 -> { bound8 = doc.decodeStringElement(descriptor, 8); mask = mask or 0x100 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        doc.endStructure(descriptor)
        return PepDocument(
            id = bound0,
            version = bound1,
            title = bound2,
            text = bound3,
            textSha256 = bound4,
            openedAt = bound5,
            reachedEndAt = bound6,
            confirmedAt = bound7,
            textFormat = bound8,
        )
    }

    override fun serialize(encoder: Encoder, value: PepDocument) {
        val sink = encoder.beginStructure(descriptor)
        // Example: a document with id 0 and an encoder that does not encode defaults writes no
        // "id", and reading it back gives 0 again from the starting value.
        if (sink.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) {
            sink.encodeLongElement(descriptor, 0, value.id)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 1) || value.version != 0) {
            sink.encodeIntElement(descriptor, 1, value.version)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 2) || value.title != "") {
            sink.encodeStringElement(descriptor, 2, value.title)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 3) || value.text != "") {
            sink.encodeStringElement(descriptor, 3, value.text)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 4) || value.textSha256 != "") {
            sink.encodeStringElement(descriptor, 4, value.textSha256)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 5) || value.openedAt != null) {
            sink.encodeNullableSerializableElement(descriptor, 5, InstantSerializer, value.openedAt)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 6) || value.reachedEndAt != null) {
            sink.encodeNullableSerializableElement(descriptor, 6, InstantSerializer, value.reachedEndAt)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 7) || value.confirmedAt != null) {
            sink.encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.confirmedAt)
        }
        // With textFormat "plain" nothing is written; any other value, including an empty string,
        // is written.
        if (sink.shouldEncodeElementDefault(descriptor, 8) || value.textFormat != "plain") {
            sink.encodeStringElement(descriptor, 8, value.textFormat)
        }
        sink.endStructure(descriptor)
    }

    /**
     * Lists serializers in descriptor index order: Long, Int, three Strings, three nullable
     * Instant serializers, then String for text_format.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ib = Int.serializer(); val sb = String.serializer(); val lb = Long.serializer()
        val opened = InstantSerializer.nullable
        val reachedEnd = InstantSerializer.nullable
        val confirmed = InstantSerializer.nullable
        return arrayOf(lb, ib, sb, sb, sb, opened, reachedEnd, confirmed, sb)
    }
}

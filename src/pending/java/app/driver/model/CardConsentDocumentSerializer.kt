/*
 * Serializes CardConsentDocument through nine optional keys, each bound to a fixed element index.
 * The descriptor fixes those indexes, and childSerializers, deserialize and serialize all address
 * elements by them, so the four must change together. Decoding starts every field at a default and
 * overwrites only the keys present. Encoding skips any field that still equals that same default,
 * unless the format asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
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
import java.time.Instant

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CardConsentDocumentSerializer : GeneratedSerializer<CardConsentDocument> {
    /**
     * Each element is marked optional (true), so a missing key never fails decoding; the count 9
     * must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentDocument", this, 9).apply {
        addElement("id", true)
        addElement("doc_type", true)
        addElement("version", true)
        addElement("title", true)
        addElement("text", true)
        addElement("text_format", true)
        addElement("text_sha256", true)
        addElement("opened_at", true)
        addElement("reached_end_at", true)
    }
    /**
     * The entries follow element order, and both Instant slots, 7 and 8, are InstantSerializer
     * made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Long.serializer(), String.serializer(), Int.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), InstantSerializer.nullable, InstantSerializer.nullable)
    override fun deserialize(decoder: Decoder): CardConsentDocument {
        val composite = decoder.beginStructure(descriptor)
        // These starting values are what a missing key yields; for example, input without
        // text_format gives textFormat "plain". Serialize compares against the same values.
        var id: Long = 0L
        var docType = ""
        var version: Int = 0
        var title = ""
        var text = ""
        var textFormat = "plain"
        var textSha256 = ""
        var openedAt: Instant? = null
        var reachedEndAt: Instant? = null
        // decodeElementIndex returns the index of the next key present and -1 once the object
        // ends; keys may come in any order, and a later value for the same index overwrites an
        // earlier one.
        loop@ while (true) {
            when (val element = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = composite.decodeLongElement(descriptor, 0)
                }
                1 -> {
                    docType = composite.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    version = composite.decodeIntElement(descriptor, 2)
                }
                3 -> {
                    title = composite.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    text = composite.decodeStringElement(descriptor, 4)
                }
                5 -> {
                    textFormat = composite.decodeStringElement(descriptor, 5)
                }
                6 -> {
                    textSha256 = composite.decodeStringElement(descriptor, 6)
                }
                7 -> {
                    // The nullable variant accepts an explicit null from the input, which leaves
                    // openedAt null just as an absent key does.
                    openedAt = composite.decodeNullableSerializableElement(descriptor, 7, InstantSerializer, openedAt)
                }
                8 -> {
                    reachedEndAt = composite.decodeNullableSerializableElement(descriptor, 8, InstantSerializer, reachedEndAt)
                }
                else -> throw UnknownFieldException(element)
            }
        }
        composite.endStructure(descriptor)
        // The arguments are positional, so they must follow the constructor's parameter order.
        return CardConsentDocument(id, docType, version, title, text, textFormat, textSha256, openedAt, reachedEndAt)
    }

    override fun serialize(encoder: Encoder, value: CardConsentDocument) {
        val composite = encoder.beginStructure(descriptor)
        // A field is written when the format encodes defaults or when it differs from
        // deserialize's starting value; for example, id 0 is omitted and reads back as 0.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != (0L)) composite.encodeLongElement(descriptor, 0, value.id)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.docType != ("")) composite.encodeStringElement(descriptor, 1, value.docType)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.version != (0)) composite.encodeIntElement(descriptor, 2, value.version)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.title != ("")) composite.encodeStringElement(descriptor, 3, value.title)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.text != ("")) composite.encodeStringElement(descriptor, 4, value.text)
        // The default for textFormat is "plain", not empty, so a "plain" document omits
        // text_format and still decodes to "plain".
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.textFormat != ("plain")) composite.encodeStringElement(descriptor, 5, value.textFormat)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.textSha256 != ("")) composite.encodeStringElement(descriptor, 6, value.textSha256)
        // A null openedAt is left out unless defaults are encoded, in which case it is written as
        // an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.openedAt != (null)) composite.encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.openedAt)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.reachedEndAt != (null)) composite.encodeNullableSerializableElement(descriptor, 8, InstantSerializer, value.reachedEndAt)
        composite.endStructure(descriptor)
    }
}

/*
 * Hand-written kotlinx serializer for PdnDocument over nine optional elements: a Long id, an Int
 * version, four strings and three nullable instants read through InstantSerializer. Decoding
 * starts each field at a default, overwrites those present and then builds the document. Encoding
 * omits any field equal to that same default unless the format requests defaults. Both methods
 * hard-code the defaults, so a change to one must be made in the other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object PdnDocumentSerializer : GeneratedSerializer<PdnDocument> {
    /**
     * Each addElement position is the index used by childSerializers, by the when branches in
     * deserialize and by the write calls in serialize; reordering elements means changing all
     * three together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PdnDocument", this, 9).apply {
        addElement("id", isOptional = true)
        addElement("version", isOptional = true)
        addElement("title", isOptional = true)
        addElement("text", isOptional = true)
        addElement("text_format", isOptional = true)
        addElement("text_sha256", isOptional = true)
        addElement("opened_at", isOptional = true)
        addElement("reached_end_at", isOptional = true)
        addElement("confirmed_at", isOptional = true)
    }

    /**
     * The three timestamps use the nullable wrapper so that an explicit null in the input is
     * accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        LongSerializer, 
        IntSerializer, 
        StringSerializer, 
        StringSerializer, 
        StringSerializer, 
        StringSerializer, 
        InstantSerializer.nullable, 
        InstantSerializer.nullable, 
        InstantSerializer.nullable
    )

    /**
     * A key missing from the input keeps its initial value below, and a key seen twice keeps the
     * last value read.
     */
    override fun deserialize(decoder: Decoder): PdnDocument {
        val composite = decoder.beginStructure(descriptor)
        var id = 0L
        var version = 0
        var title = ""
        var text = ""
        // textFormat defaults to "plain", not to an empty string; serialize compares against the
        // same literal.
        var textFormat = "plain"
        var textSha256 = ""
        var openedAt: Instant? = null
        var reachedEndAt: Instant? = null
        var confirmedAt: Instant? = null
        
        var shouldContinue = true
        while (shouldContinue) {
            // Returns -1 when no elements remain, which stops the loop; an index above 8 throws
            // UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    id = composite.decodeLongElement(descriptor, 0)
                }
                1 -> {
                    version = composite.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    title = composite.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    text = composite.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    textFormat = composite.decodeStringElement(descriptor, 4)
                }
                5 -> {
                    textSha256 = composite.decodeStringElement(descriptor, 5)
                }
                6 -> {
                    // The current value is passed as the previous one, and an explicit null leaves
                    // openedAt null.
                    openedAt = composite.decodeNullableSerializableElement(descriptor, 6, InstantSerializer, openedAt) as Instant?
                }
                7 -> {
                    reachedEndAt = composite.decodeNullableSerializableElement(descriptor, 7, InstantSerializer, reachedEndAt) as Instant?
                }
                8 -> {
                    confirmedAt = composite.decodeNullableSerializableElement(descriptor, 8, InstantSerializer, confirmedAt) as Instant?
                }
                -1 -> {
                    shouldContinue = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Called only after the loop has seen -1, which closes the structure begun above.
        composite.endStructure(descriptor)
        // Arguments are positional, so their order must match PdnDocument's constructor
        // parameters.
        return PdnDocument(id, version, title, text, textFormat, textSha256, openedAt, reachedEndAt, confirmedAt)
    }

    /**
     * Example with defaults off: a document whose id is 5 and whose other fields hold their
     * defaults writes only id. Reading it back fills the other eight fields from deserialize's
     * defaults, which gives an equal document.
     */
    override fun serialize(encoder: Encoder, value: PdnDocument) {
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) {
            composite.encodeLongElement(descriptor, 0, value.id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.version != 0) {
            composite.encodeIntElement(descriptor, 1, value.version)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.title != "") {
            composite.encodeStringElement(descriptor, 2, value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.text != "") {
            composite.encodeStringElement(descriptor, 3, value.text)
        }
        // "plain" is omitted and any other format string is written; with defaults on, "plain" is
        // written as well.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.textFormat != "plain") {
            composite.encodeStringElement(descriptor, 4, value.textFormat)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.textSha256 != "") {
            composite.encodeStringElement(descriptor, 5, value.textSha256)
        }
        // When a timestamp is null it is omitted unless the format encodes defaults; in that case
        // it is written as an explicit null.
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.openedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, InstantSerializer, value.openedAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.reachedEndAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.reachedEndAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.confirmedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, InstantSerializer, value.confirmedAt)
        }
        // Closes the structure only after all nine conditional writes, which keeps them in index
        // order.
        composite.endStructure(descriptor)
    }
}

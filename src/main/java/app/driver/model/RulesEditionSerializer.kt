/*
 * Maps RulesEdition to a structure of seven optional elements: version, title, effective_from,
 * sha256, text_format, text and changes_summary. Decoding seeds every field with the same defaults
 * as the data class, including "plain" for the text format. It then overwrites the fields the
 * decoder yields and builds the object after DECODE_DONE. Encoding skips each field that equals
 * its default unless the encoder asks for defaults. The descriptor, decode branches, encode calls
 * and childSerializers share indices 0 to 6, so a new field must be added to all of them at the
 * same position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RulesEditionSerializer : GeneratedSerializer<RulesEdition> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.RulesEdition") {
        element("version", Int.serializer().descriptor, isOptional = true)
        element("title", String.serializer().descriptor, isOptional = true)
        // effective_from uses the nullable wrapper of InstantSerializer, so the element may hold
        // null as well as an instant.
        element("effective_from", InstantSerializer.nullable.descriptor, isOptional = true)
        element("sha256", String.serializer().descriptor, isOptional = true)
        element("text_format", String.serializer().descriptor, isOptional = true)
        element("text", String.serializer().descriptor, isOptional = true)
        element("changes_summary", String.serializer().descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): RulesEdition {
        val dec = decoder.beginStructure(descriptor)
        // Fields missing from the input keep these defaults.
        var version: Int = 0
        var title: String = ""
        var effectiveFrom: Instant? = null
        var sha256: String = ""
        // Must equal the data class default, so an input without text_format decodes to "plain",
        // matching what the encoder left out.
        var textFormat: String = "plain"
        var text: String = ""
        var changesSummary: String = ""
        var cursor = true
        while (cursor) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> cursor = false
                0 -> {
                    version = dec.decodeIntElement(descriptor, 0)
                }
                1 -> {
                    title = dec.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    // The value held so far is passed as the previous value, and an explicit null
                    // in the input leaves effectiveFrom null.
                    effectiveFrom = dec.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, effectiveFrom)
                }
                3 -> {
                    sha256 = dec.decodeStringElement(descriptor, 3)
                }
                4 -> {
                    textFormat = dec.decodeStringElement(descriptor, 4)
                }
                5 -> {
                    text = dec.decodeStringElement(descriptor, 5)
                }
                6 -> {
                    changesSummary = dec.decodeStringElement(descriptor, 6)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Paired with beginStructure and reached only after DECODE_DONE.
        dec.endStructure(descriptor)
        return RulesEdition(
            version,
            title,
            effectiveFrom,
            sha256,
            textFormat,
            text,
            changesSummary
        )
    }

    override fun serialize(encoder: Encoder, value: RulesEdition) {
        val encoder = encoder.beginStructure(descriptor)
        // A version of 0 is the default and is written only when defaults are requested.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.version != 0) {
            encoder.encodeIntElement(descriptor, 0, value.version)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
            encoder.encodeStringElement(descriptor, 1, value.title)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.effectiveFrom != null) {
            encoder.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, value.effectiveFrom)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 3) || value.sha256 != "") {
            encoder.encodeStringElement(descriptor, 3, value.sha256)
        }
        // The skip test compares against "plain", not the empty string, so a textFormat of "plain"
        // is omitted while "markdown" is written.
        if (encoder.shouldEncodeElementDefault(descriptor, 4) || value.textFormat != "plain") {
            encoder.encodeStringElement(descriptor, 4, value.textFormat)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 5) || value.text != "") {
            encoder.encodeStringElement(descriptor, 5, value.text)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 6) || value.changesSummary != "") {
            encoder.encodeStringElement(descriptor, 6, value.changesSummary)
        }
        encoder.endStructure(descriptor)
    }

    /**
     * Element serializers in descriptor order: index 2 is the nullable InstantSerializer, and the
     * rest are Int or String as declared.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        String.serializer(),
        InstantSerializer.nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
    )
}

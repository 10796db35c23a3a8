/*
 * Converts OnboardingDocumentText to and from a structured format key by key, and every member
 * relies on one shared index table. The descriptor fixes the 11 keys and their indexes.
 * Deserialize reads the keys in any order into nullable slots and fills the gaps with defaults
 * afterwards. Serialize writes a key only when its value differs from that default or the format
 * asks for defaults. A change to one field must be made at the same index in all four members.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object OnboardingDocumentTextSerializer : GeneratedSerializer<OnboardingDocumentText> {
    /**
     * Each addElement call takes the next index from 0, and the true flag marks the key optional,
     * so input may omit any key without a missing-field error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.OnboardingDocumentText", this, 11).apply {
            // Index 0; the when branches, the encode calls and childSerializers all use this
            // numbering.
            addElement("id", true)
            addElement("doc_type", true)
            addElement("title", true)
            addElement("text", true)
            addElement("text_sha256", true)
            addElement("ready", true)
            addElement("signed", true)
            addElement("opened_at", true)
            addElement("reached_end_at", true)
            addElement("text_format", true)
            addElement("reference", true)
        }

    /**
     * Keys are collected as they arrive, and the object is built only after the end marker.
     */
    override fun deserialize(decoder: Decoder): OnboardingDocumentText = decoder.decodeStructure(descriptor) {
        var id: Long? = null
        var docType: String? = null
        var title: String? = null
        var text: String? = null
        var textSha256: String? = null
        var ready: Boolean? = null
        var signed: Boolean? = null
        var openedAt: Instant? = null
        var reachedEndAt: Instant? = null
        var textFormat: String? = null
        var reference: Boolean? = null

        // decodeElementIndex returns -1 once the structure has no more keys, which ends the loop;
        // any index outside 0..10 throws UnknownFieldException.
        var break0 = false
        while (!break0) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> { id = decodeNullableSerializableElement(descriptor, 0, Long.serializer(), id) }
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> { docType = decodeStringElement(descriptor, 1) }
                2 -> { title = decodeStringElement(descriptor, 2) }
                3 -> { text = decodeStringElement(descriptor, 3) }
                4 -> { textSha256 = decodeStringElement(descriptor, 4) }
                5 -> { ready = decodeBooleanElement(descriptor, 5) }
                6 -> { signed = decodeBooleanElement(descriptor, 6) }
                // The instant stays null whether the key is absent or holds an explicit null.
                7 -> { openedAt = decodeNullableSerializableElement(descriptor, 7, InstantSerializer, openedAt) }
                8 -> { reachedEndAt = decodeNullableSerializableElement(descriptor, 8, InstantSerializer, reachedEndAt) }
                9 -> { textFormat = decodeStringElement(descriptor, 9) }
                10 -> { reference = decodeBooleanElement(descriptor, 10) }
                -1 -> break0 = true
                else -> throw UnknownFieldException(index)
            }
        }

        // Missing keys fall back here: strings become empty, booleans false and textFormat
        // "plain", while id and both instants stay null; input with only doc_type "x" gives id
        // null, title "" and textFormat "plain".
        OnboardingDocumentText(
            id = id,
            docType = docType.orEmpty(),
            title = title.orEmpty(),
            text = text.orEmpty(),
            textSha256 = textSha256.orEmpty(),
            ready = ready ?: false,
            signed = signed ?: false,
            openedAt = openedAt,
            reachedEndAt = reachedEndAt,
            textFormat = textFormat ?: "plain",
            reference = reference ?: false,
        )
    }

    /**
     * Each key is skipped unless the format requests defaults or the value differs from the
     * fallback used in deserialize, so any omitted key decodes back to an equal value.
     */
    override fun serialize(encoder: Encoder, value: OnboardingDocumentText): Unit = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.id != null) encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.id)
        if (shouldEncodeElementDefault(descriptor, 1) || value.docType != "") encodeStringElement(descriptor, 1, value.docType)
        if (shouldEncodeElementDefault(descriptor, 2) || value.title != "") encodeStringElement(descriptor, 2, value.title)
        if (shouldEncodeElementDefault(descriptor, 3) || value.text != "") encodeStringElement(descriptor, 3, value.text)
        if (shouldEncodeElementDefault(descriptor, 4) || value.textSha256 != "") encodeStringElement(descriptor, 4, value.textSha256)
        if (shouldEncodeElementDefault(descriptor, 5) || value.ready) encodeBooleanElement(descriptor, 5, value.ready)
        if (shouldEncodeElementDefault(descriptor, 6) || value.signed) encodeBooleanElement(descriptor, 6, value.signed)
        if (shouldEncodeElementDefault(descriptor, 7) || value.openedAt != null) encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.openedAt)
        if (shouldEncodeElementDefault(descriptor, 8) || value.reachedEndAt != null) encodeNullableSerializableElement(descriptor, 8, InstantSerializer, value.reachedEndAt)
        // With defaults off, a textFormat of "plain" is left out while "markdown" is written, and
        // decoding the omitted key yields "plain" again.
        if (shouldEncodeElementDefault(descriptor, 9) || value.textFormat != "plain") encodeStringElement(descriptor, 9, value.textFormat)
        if (shouldEncodeElementDefault(descriptor, 10) || value.reference) encodeBooleanElement(descriptor, 10, value.reference)
    }

    /**
     * There is one serializer per index, in descriptor order; id and both instants are wrapped in
     * nullable to match their null defaults.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        InstantSerializer.nullable,
        InstantSerializer.nullable,
        String.serializer(),
        Boolean.serializer(),
    )
}

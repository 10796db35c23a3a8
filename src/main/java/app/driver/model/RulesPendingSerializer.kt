/*
 * Converts RulesPending to and from a structured format with eight optional snake_case fields: a
 * version number, four nullable instants handled by InstantSerializer, and three strings.
 * deserialize reads the fields in any order into nullable locals and builds the object directly.
 * It substitutes 0 for a missing version and an empty string for a missing sha256, changes_summary
 * or decision. serialize leaves out each field whose value equals those same defaults unless the
 * format requests defaults, so decoding and then re-encoding drops absent fields and
 * default-valued fields alike.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RulesPendingSerializer : GeneratedSerializer<RulesPending> {
    /**
     * Indices 0 to 7 follow this order and are shared by childSerializers, the when branches and
     * the encode calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.RulesPending", this, 8).apply {
        addElement("version", isOptional = true)
        addElement("effective_from", isOptional = true)
        addElement("applies_from", isOptional = true)
        addElement("sha256", isOptional = true)
        addElement("changes_summary", isOptional = true)
        addElement("notified_at", isOptional = true)
        addElement("decision", isOptional = true)
        addElement("return_deadline", isOptional = true)
    }
    /**
     * The string slots use non-null serializers and the instant slots use nullable ones, matching
     * the decode calls in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        InstantSerializer.nullable,
        InstantSerializer.nullable,
        String.serializer(),
        String.serializer(),
        InstantSerializer.nullable,
        String.serializer(),
        InstantSerializer.nullable,
    )
    override fun deserialize(decoder: Decoder): RulesPending = decoder.decodeStructure(descriptor) {
        var seen = 0
        // A missing version stays 0, which is the same value serialize treats as its default.
        var version: Int = 0
        var effectiveFrom: Instant? = null
        var appliesFrom: Instant? = null
        var sha256: String? = null
        var changesSummary: String? = null
        var notifiedAt: Instant? = null
        var decision: String? = null
        var returnDeadline: Instant? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { version = decodeIntElement(descriptor, index); seen = seen or 0x1 }
                // The instant fields go through the nullable decode path, so an explicit null in
                // the input is stored as null.
                1 -> { effectiveFrom = decodeNullableSerializableElement(descriptor, index, InstantSerializer, effectiveFrom); seen = seen or 0x2 }
                2 -> { appliesFrom = decodeNullableSerializableElement(descriptor, index, InstantSerializer, appliesFrom); seen = seen or 0x4 }
                3 -> { sha256 = decodeStringElement(descriptor, index); seen = seen or 0x8 }
                4 -> { changesSummary = decodeStringElement(descriptor, index); seen = seen or 0x10 }
                5 -> { notifiedAt = decodeNullableSerializableElement(descriptor, index, InstantSerializer, notifiedAt); seen = seen or 0x20 }
                6 -> { decision = decodeStringElement(descriptor, index); seen = seen or 0x40 }
                7 -> { returnDeadline = decodeNullableSerializableElement(descriptor, index, InstantSerializer, returnDeadline); seen = seen or 0x80 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input with only version 3 and decision "accepted" yields RulesPending(3, null,
        // null, "", "", null, "accepted", null).
        RulesPending(version, effectiveFrom, appliesFrom, sha256 ?: "", changesSummary ?: "", notifiedAt, decision ?: "", returnDeadline)
    }

    override fun serialize(encoder: Encoder, value: RulesPending): Unit = encoder.encodeStructure(descriptor) {
        // Each field is written when defaults are requested or when it differs from 0, "" or null.
        // The example above encodes back to just version and decision when the format skips
        // defaults.
        if (shouldEncodeElementDefault(descriptor, 0) || value.version != 0) encodeIntElement(descriptor, 0, value.version)
        if (shouldEncodeElementDefault(descriptor, 1) || value.effectiveFrom != null) encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.effectiveFrom)
        if (shouldEncodeElementDefault(descriptor, 2) || value.appliesFrom != null) encodeNullableSerializableElement(descriptor, 2, InstantSerializer, value.appliesFrom)
        if (shouldEncodeElementDefault(descriptor, 3) || value.sha256 != "") encodeStringElement(descriptor, 3, value.sha256)
        if (shouldEncodeElementDefault(descriptor, 4) || value.changesSummary != "") encodeStringElement(descriptor, 4, value.changesSummary)
        if (shouldEncodeElementDefault(descriptor, 5) || value.notifiedAt != null) encodeNullableSerializableElement(descriptor, 5, InstantSerializer, value.notifiedAt)
        if (shouldEncodeElementDefault(descriptor, 6) || value.decision != "") encodeStringElement(descriptor, 6, value.decision)
        if (shouldEncodeElementDefault(descriptor, 7) || value.returnDeadline != null) encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.returnDeadline)
    }
}

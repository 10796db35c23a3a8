/*
 * Explicit kotlinx.serialization serializer for CardConsentAcceptResult, whose five elements are
 * all optional on input. Element indices 0 to 4 tie the descriptor, childSerializers, serialize
 * and deserialize together, so all four must change in step. serialize writes an element only when
 * it differs from its default or the format encodes defaults. deserialize fills locals as elements
 * arrive in any order, then builds the result.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CardConsentAcceptResultSerializer : GeneratedSerializer<CardConsentAcceptResult> {
    /**
     * The true flag marks each element optional, so input without it still decodes; the first
     * argument is the key written and read.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentAcceptResult", this, 5).apply {
        addElement("status", true)
        addElement("id", true)
        addElement("version", true)
        addElement("signed_at", true)
        addElement("pdf_ready", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            Long.serializer(),
            Int.serializer(),
            InstantSerializer.nullable,
            Boolean.serializer(),
        )

    override fun serialize(encoder: Encoder, value: CardConsentAcceptResult) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.status != "") {
            output.encodeStringElement(descriptor, 0, value.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.id != 0L) {
            output.encodeLongElement(descriptor, 1, value.id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.version != 0) {
            output.encodeIntElement(descriptor, 2, value.version)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.signedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.signedAt)
        }
        // pdfReady defaults to false, so it is written only when true unless the format encodes
        // defaults.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.pdfReady) {
            output.encodeBooleanElement(descriptor, 4, value.pdfReady)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CardConsentAcceptResult {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // status starts null and becomes "" at the end if the input lacked it; the other locals
        // start at the defaults serialize skips.
        var status: String? = null
        var id = 0L
        var version = 0
        var signedAt: Instant? = null
        var pdfReady = false
        var running = true
        while (running) {
            // decodeElementIndex yields the next element's index in input order, or -1 when the
            // structure ends; any other index raises UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> status = input.decodeStringElement(descriptor, 0)
                1 -> id = input.decodeLongElement(descriptor, 1)
                2 -> version = input.decodeIntElement(descriptor, 2)
                // An explicit null in the input leaves signedAt null; the current value is passed
                // as the previous value.
                3 -> signedAt = input.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, signedAt)
                4 -> pdfReady = input.decodeBooleanElement(descriptor, 4)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return CardConsentAcceptResult(status ?: "", id, version, signedAt, pdfReady)
    }
}

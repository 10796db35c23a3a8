/*
 * Reads and writes CardConsentAccepted as five optional elements: id, generation, version,
 * signed_at and pdf_ready, at indices 0 to 4 in that order in the descriptor, childSerializers and
 * both methods. serialize skips each element that holds its zero value (0, false or null) unless
 * the format asks for defaults. deserialize starts from those same zero values and overwrites each
 * one whose key appears. It sets one mask bit per index and passes the mask with the values to the
 * CardConsentAccepted constructor. signed_at is the only nullable element and goes through
 * InstantSerializer.
 */
package app.driver.model

import java.time.Instant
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
object CardConsentAcceptedSerializer : GeneratedSerializer<CardConsentAccepted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentAccepted", this, 5).apply {
        addElement("id", true) // 0
        addElement("generation", true) // 1
        addElement("version", true) // 2
        addElement("signed_at", true) // 3
        addElement("pdf_ready", true) // 4
    }

    /**
     * Provides one serializer per element in index order; signed_at is wrapped as nullable so an
     * explicit null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            Long.serializer(),
            Int.serializer(),
            Int.serializer(),
            InstantSerializer.nullable,
            Boolean.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: CardConsentAccepted) {
        val fields = value
        val structuredEncoder = encoder.beginStructure(descriptor)
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 0) || fields.id != 0L) {
            structuredEncoder.encodeLongElement(descriptor, 0, fields.id) // 0
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 1) || fields.generation != 0) {
            structuredEncoder.encodeIntElement(descriptor, 1, fields.generation) // 1
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 2) || fields.version != 0) {
            structuredEncoder.encodeIntElement(descriptor, 2, fields.version) // 2
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 3) || fields.signedAt != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, fields.signedAt) // 3
        }
        // pdfReady is left out when it is false and defaults are off, so in that mode only a true
        // value reaches the output.
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 4) || fields.pdfReady) {
            structuredEncoder.encodeBooleanElement(descriptor, 4, fields.pdfReady) // 4
        }
        structuredEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CardConsentAccepted {
        val structuredDecoder = decoder.beginStructure(descriptor)
        var id = 0L // 0
        var generation = 0 // 1
        var version = 0 // 2
        var signedAt: Instant? = null // 3
        var pdfReady = false // 4
        var shouldContinue = true
        // Bits 1, 2, 4, 8 and 16 stand for indices 0 to 4; a payload carrying id, version and
        // pdf_ready gives 1 + 4 + 16 = 21.
        var seenMask = 0

        while (shouldContinue) {
            // -1 means the structure has no more elements; any other index outside 0 to 4 throws
            // UnknownFieldException.
            when (val index = structuredDecoder.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false // end loop

                0 -> {
                    id = structuredDecoder.decodeLongElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    generation = structuredDecoder.decodeIntElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    version = structuredDecoder.decodeIntElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    // The current signedAt is passed as the previous value; a repeated signed_at
                    // key overwrites the earlier value, and its bit stays set.
                    signedAt = structuredDecoder.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, signedAt) as Instant?
                    seenMask = seenMask or 8
                }
                4 -> {
                    pdfReady = structuredDecoder.decodeBooleanElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }

        structuredDecoder.endStructure(descriptor)
        // Values for keys that never appeared are still their zero defaults here. The mask travels
        // with them, so absent keys can be told apart from keys sent with a zero value.
        return CardConsentAccepted(
            seenMask = seenMask,
            id = id,
            generation = generation,
            version = version,
            signedAt = signedAt,
            pdfReady = pdfReady
        )
    }

}

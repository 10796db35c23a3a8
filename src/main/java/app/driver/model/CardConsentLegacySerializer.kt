/*
 * Converts CardConsentLegacy to and from a structure with two optional elements, "id" and
 * "signed_at". deserialize reads elements in whatever order the decoder reports them, and absent
 * elements keep their defaults. serialize writes only values that differ from those defaults,
 * unless the encoder asks for defaults. The descriptor, the decode branches, the encode calls and
 * childSerializers all share indices 0 and 1, so adding or reordering a field means changing all
 * four together.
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
object CardConsentLegacySerializer : GeneratedSerializer<CardConsentLegacy> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.CardConsentLegacy") {
        element("id", Long.serializer().descriptor, isOptional = true)
        element("signed_at", InstantSerializer.nullable.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): CardConsentLegacy {
        val dec = decoder.beginStructure(descriptor)
        // Fields missing from the input keep these defaults.
        var id: Long = 0
        var signedAt: Instant? = null
        // The loop ends only when the decoder reports DECODE_DONE, and any index other than 0 or 1
        // aborts with UnknownFieldException.
        var cursor = true
        while (cursor) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> cursor = false
                0 -> {
                    id = dec.decodeLongElement(descriptor, 0)
                }
                1 -> {
                    // The current value is passed as the previous value, and a null in the input
                    // gives a null signedAt.
                    signedAt = dec.decodeNullableSerializableElement(descriptor, 1, InstantSerializer, signedAt)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        return CardConsentLegacy(
            id,
            signedAt
        )
    }

    override fun serialize(encoder: Encoder, value: CardConsentLegacy) {
        val encoder = encoder.beginStructure(descriptor)
        // An id of 0 is left out unless defaults are requested, so decoding that output gives 0
        // back through the default above.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) {
            encoder.encodeLongElement(descriptor, 0, value.id)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.signedAt != null) {
            encoder.encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.signedAt)
        }
        encoder.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        InstantSerializer.nullable,
    )
}

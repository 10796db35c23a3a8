/*
 * Maps PayoutStep to a structure of four optional elements: key, title, done and at. Decoding
 * starts from empty strings, false and null and overwrites whatever elements the decoder yields.
 * Once DECODE_DONE arrives, it passes the results to PayoutStep by name. Encoding omits any field
 * still at its default unless the encoder asks for defaults. Indices 0 to 3 in the descriptor,
 * decode branches, encode calls and childSerializers must stay in step.
 */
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
object PayoutStepSerializer : GeneratedSerializer<PayoutStep> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.PayoutStep") {
        element("key", String.serializer().descriptor, isOptional = true)
        element("title", String.serializer().descriptor, isOptional = true)
        element("done", Boolean.serializer().descriptor, isOptional = true)
        element("at", InstantSerializer.nullable.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): PayoutStep {
        val dec = decoder.beginStructure(descriptor)
        // Fields missing from the input keep these defaults.
        var key: String = ""
        var title: String = ""
        var done: Boolean = false
        var at: Instant? = null
        var cursor = true
        while (cursor) {
            // Any index other than DECODE_DONE or 0 to 3 ends decoding with UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> cursor = false
                0 -> {
                    key = dec.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    title = dec.decodeStringElement(descriptor, 1)
                }
                2 -> {
                    done = dec.decodeBooleanElement(descriptor, 2)
                }
                3 -> {
                    // The at value held so far is passed as the previous value, and an explicit
                    // null in the input gives null.
                    at = dec.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, at)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Named arguments tie each decoded value to its property whatever the constructor's
        // parameter order.
        return PayoutStep(
            key = key,
            title = title,
            done = done,
            at = at
        )
    }

    override fun serialize(encoder: Encoder, value: PayoutStep) {
        val encoder = encoder.beginStructure(descriptor)
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.key != "") {
            encoder.encodeStringElement(descriptor, 0, value.key)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
            encoder.encodeStringElement(descriptor, 1, value.title)
        }
        // A false done is the default and is left out, while true is written.
        if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.done) {
            encoder.encodeBooleanElement(descriptor, 2, value.done)
        }
        // A null at is omitted unless defaults are requested, and a present instant goes through
        // InstantSerializer.
        if (encoder.shouldEncodeElementDefault(descriptor, 3) || value.at != null) {
            encoder.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.at)
        }
        encoder.endStructure(descriptor)
    }

    /**
     * Listed by element index: String, String, Boolean, then the nullable InstantSerializer for
     * at.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Boolean.serializer(),
        InstantSerializer.nullable,
    )
}

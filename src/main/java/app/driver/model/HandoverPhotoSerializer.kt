/*
 * Converts a HandoverPhoto to and from a seven-element structure, carrying the timestamp through
 * InstantSerializer. Only "id" is required: deserialize records each element it sees as a bit in
 * mask and rejects input lacking bit 0x1. The other six elements fall back to zero, an empty
 * string or null. serialize always writes id and writes any other element only when it differs
 * from that fallback or the encoder asks for defaults, so an omitted element decodes back to the
 * value it had.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object HandoverPhotoSerializer : GeneratedSerializer<HandoverPhoto> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.HandoverPhoto", this, 7).also {
            // Only "id" is passed false, which makes it the one element the input must contain.
            // The indices set here are the ones each branch below decodes and encodes.
            it.addElement("id", false)
            it.addElement("n", true)
            it.addElement("angle", true)
            it.addElement("angle_title", true)
            it.addElement("taken_at", true)
            it.addElement("sha256", true)
            it.addElement("url", true)
        }

    override fun deserialize(decoder: Decoder): HandoverPhoto {
        val flat = decoder.beginStructure(descriptor)
        var mask = 0
        // These starting values stand in for absent elements and go straight to the constructor.
        // They must match the values serialize treats as omittable, or a round trip would change
        // the photo.
        var bound0 = 0L
        var bound1 = 0
        var bound2 = ""
        var bound3 = ""
        var bound4: Instant? = null
        var bound5 = ""
        var bound6 = ""
        cycle@ while (true) {
            when (val index = flat.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@cycle
                0 -> { bound0 = flat.decodeLongElement(descriptor, 0); mask = mask or 0x1 }
                1 -> { bound1 = flat.decodeIntElement(descriptor, 1); mask = mask or 0x2 }
                2 -> { bound2 = flat.decodeStringElement(descriptor, 2); mask = mask or 0x4 }
                3 -> { bound3 = flat.decodeStringElement(descriptor, 3); mask = mask or 0x8 }
                // takenAt is decoded through InstantSerializer as a nullable element, so an
                // explicit null in the input leaves it null.
                4 -> { bound4 = flat.decodeNullableSerializableElement(descriptor, 4, InstantSerializer, bound4); mask = mask or 0x10 }
                5 -> { bound5 = flat.decodeStringElement(descriptor, 5); mask = mask or 0x20 }
                6 -> { bound6 = flat.decodeStringElement(descriptor, 6); mask = mask or 0x40 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        flat.endStructure(descriptor)
        // "id" has no default and must be present.
        if ((mask and 0x1) != 0x1) {
            throwMissingFieldException(mask, 0x1, descriptor)
        }
        return HandoverPhoto(
            id = bound0,
            n = bound1,
            angle = bound2,
            angleTitle = bound3,
            takenAt = bound4,
            sha256 = bound5,
            url = bound6,
        )
    }

    override fun serialize(encoder: Encoder, value: HandoverPhoto) {
        val sink = encoder.beginStructure(descriptor)
        // id has no default, so it is written unconditionally.
        sink.encodeLongElement(descriptor, 0, value.id)
        // Example: with n of 0 and an encoder that does not encode defaults, n is left out, and
        // decoding then restores 0 from the starting value.
        if (sink.shouldEncodeElementDefault(descriptor, 1) || value.n != 0) {
            sink.encodeIntElement(descriptor, 1, value.n)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 2) || value.angle != "") {
            sink.encodeStringElement(descriptor, 2, value.angle)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 3) || value.angleTitle != "") {
            sink.encodeStringElement(descriptor, 3, value.angleTitle)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 4) || value.takenAt != null) {
            sink.encodeNullableSerializableElement(descriptor, 4, InstantSerializer, value.takenAt)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 5) || value.sha256 != "") {
            sink.encodeStringElement(descriptor, 5, value.sha256)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 6) || value.url != "") {
            sink.encodeStringElement(descriptor, 6, value.url)
        }
        sink.endStructure(descriptor)
    }

    /**
     * Lists serializers in descriptor index order: Long for id, Int for n, String for the four
     * text elements and a nullable InstantSerializer for takenAt.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ib = Int.serializer(); val sb = String.serializer(); val lb = Long.serializer()
        val ins = InstantSerializer.nullable
        return arrayOf(lb, ib, sb, sb, ins, sb, sb)
    }
}

/*
 * Maps HandoverPhotosViewed to two optional elements: photos_viewed as a boolean and viewed_at as
 * a nullable Instant written through InstantSerializer. Decoding collects the values along with a
 * mask of seen elements, applies false and null for missing ones, and also passes the mask to the
 * constructor. Encoding writes photos_viewed only when it is true and viewed_at only when it is
 * non-null, unless the encoder asks for defaults. So a value with both fields at false and null
 * writes an empty structure.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import java.time.Instant

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object HandoverPhotosViewedSerializer : GeneratedSerializer<HandoverPhotosViewed> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.HandoverPhotosViewed") {
            element("photos_viewed", Boolean.serializer().descriptor, isOptional = true)
            element("viewed_at", InstantSerializer.nullable.descriptor, isOptional = true)
        }

    /**
     * Example: input with only photos_viewed true gives a mask of 1, photosViewed true and
     * viewedAt null.
     */
    override fun deserialize(decoder: Decoder): HandoverPhotosViewed {
        var bitMask0 = 0
        var local0 = false
        var local1: Instant? = null
        val reader = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            val idx = reader.decodeElementIndex(descriptor)
            when {
                idx == -1 -> done = true
                idx == 0 -> {
                    local0 = reader.decodeBooleanElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                idx == 1 -> {
                    // The nullable variant accepts an explicit null for viewed_at, which still
                    // sets bit 2.
                    local1 = reader.decodeNullableSerializableElement(descriptor, 1, InstantSerializer, local1)
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        reader.endStructure(descriptor)
        // local0 starts as false and local1 as null, so these mask checks yield the same values as
        // the locals themselves.
        return HandoverPhotosViewed(
            bitMask0,
            if (bitMask0 and 1 == 0) false else local0,
            if (bitMask0 and 2 == 0) null else local1,
        )
    }

    override fun serialize(encoder: Encoder, value: HandoverPhotosViewed) {
        val endpoint = encoder.beginStructure(descriptor)
        if (endpoint.shouldEncodeElementDefault(descriptor, 0) || value.photosViewed) {
            endpoint.encodeBooleanElement(descriptor, 0, value.photosViewed)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 1) || value.viewedAt != null) {
            endpoint.encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.viewedAt)
        }
        endpoint.endStructure(descriptor)
    }

    /**
     * InstantSerializer.nullable here matches the descriptor of element 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Boolean.serializer(), InstantSerializer.nullable)
}

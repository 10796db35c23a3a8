/*
 * Hand-written kotlinx.serialization serializer for DriverHandover, whose nine elements are all
 * optional. serialize skips any element still at its default unless the format asks for defaults.
 * deserialize collects elements in any order, leaves absent ones at their defaults, and records
 * the seen ones in a bit mask passed first to the DriverHandover constructor. The descriptor's
 * element order fixes the indices used by both methods and by childSerializers.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object DriverHandoverSerializer : GeneratedSerializer<DriverHandover> {

    override val descriptor : SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.DriverHandover") {
            // Every element is optional, so the input may leave out any key, id included.
            element<Long>("id", isOptional = true)
            element<String>("state", isOptional = true)
            element<String>("place", isOptional = true)
            element<String>("manager_name", isOptional = true)
            element<String>("power_of_attorney", isOptional = true)
            element<Boolean>("identity_checked", isOptional = true)
            element<Int>("photos_count", isOptional = true)
            element<String>("photos_sha256", isOptional = true)
            element<Boolean>("photos_viewed", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: DriverHandover) {
        encoder.encodeStructure(descriptor) {
            // Each element is written only when shouldEncodeElementDefault is true or its value
            // differs from the default tested here: 0L, 0, empty text or false. For a handover
            // with id 5 and all else at default, a format that does not encode defaults writes
            // only id.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != 0L ) encodeLongElement(descriptor, 0, value.id)
            if (shouldEncodeElementDefault(descriptor, 1) || value.state != "" ) encodeStringElement(descriptor, 1, value.state)
            if (shouldEncodeElementDefault(descriptor, 2) || value.place != "" ) encodeStringElement(descriptor, 2, value.place)
            if (shouldEncodeElementDefault(descriptor, 3) || value.managerName != "" ) encodeStringElement(descriptor, 3, value.managerName)
            if (shouldEncodeElementDefault(descriptor, 4) || value.powerOfAttorney != "" ) encodeStringElement(descriptor, 4, value.powerOfAttorney)
            // Booleans default to false, so they are written only when true unless defaults are
            // forced.
            if (shouldEncodeElementDefault(descriptor, 5) || value.identityChecked ) encodeBooleanElement(descriptor, 5, value.identityChecked)
            if (shouldEncodeElementDefault(descriptor, 6) || value.photosCount != 0 ) encodeIntElement(descriptor, 6, value.photosCount)
            if (shouldEncodeElementDefault(descriptor, 7) || value.photosSha256 != "" ) encodeStringElement(descriptor, 7, value.photosSha256)
            if (shouldEncodeElementDefault(descriptor, 8) || value.photosViewed ) encodeBooleanElement(descriptor, 8, value.photosViewed)
        }
    }

    override fun deserialize(decoder: Decoder): DriverHandover {
        // These locals hold the defaults that absent elements keep.
        var id_ = 0L
        var state_ = ""
        var place_ = ""
        var managerName_ = ""
        var powerOfAttorney_ = ""
        var identityChecked_ = false
        var photosCount_ = 0
        var photosSha256_ = ""
        var photosViewed_ = false
        return decoder.decodeStructure(descriptor) {
            var index = 0; var bits = 0
            var done = false
            while (!done) {
                // A return of -1 ends the loop when the input has no more elements; an index
                // beyond 8 throws UnknownFieldException.
                index = decodeElementIndex(descriptor)
                when (index) {
                    // Each element sets its own bit, from 0x1 for index 0 up to 0x100 for index 8;
                    // with all nine present the mask is 0x1FF.
                    0 -> { id_ = decodeLongElement(descriptor, 0); bits = bits or 0x1 }
                    1 -> { state_ = decodeStringElement(descriptor, 1); bits = bits or 0x2 }
                    2 -> { place_ = decodeStringElement(descriptor, 2); bits = bits or 0x4 }
                    3 -> { managerName_ = decodeStringElement(descriptor, 3); bits = bits or 0x8 }
                    4 -> { powerOfAttorney_ = decodeStringElement(descriptor, 4); bits = bits or 0x10 }
                    5 -> { identityChecked_ = decodeBooleanElement(descriptor, 5); bits = bits or 0x20 }
                    6 -> { photosCount_ = decodeIntElement(descriptor, 6); bits = bits or 0x40 }
                    7 -> { photosSha256_ = decodeStringElement(descriptor, 7); bits = bits or 0x80 }
                    8 -> { photosViewed_ = decodeBooleanElement(descriptor, 8); bits = bits or 0x100 }
                    -1 -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // Arguments are the mask followed by the values in descriptor order, so reordering
            // elements means reordering this call too.
            DriverHandover(bits, id_, state_, place_, managerName_, powerOfAttorney_, identityChecked_, photosCount_, photosSha256_, photosViewed_)
        }
    }

    /**
     * Must stay in the same order as the descriptor elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Long.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), Int.serializer(), String.serializer(), Boolean.serializer())
}

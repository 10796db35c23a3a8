/*
 * Converts handover photo data to and from a serialized structure: the photos_sha256 string, a
 * photo list and a nullable list of inspection photos. The two list serializers come from
 * HandoverPhotos._childSerializers at indexes 1 and 2, and index 2 is wrapped to accept null. All
 * three fields are optional. Reading records which fields arrived in a bit mask (0x1, 0x2, 0x4).
 * Writing skips any field still at its empty or null value unless the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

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

object HandoverPhotosSerializer : GeneratedSerializer<HandoverPhotos> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.HandoverPhotos", this, 3).apply { addElement("photos_sha256", isOptional = true); addElement("photos", isOptional = true); addElement("inspections", isOptional = true) }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), HandoverPhotos._childSerializers[1], HandoverPhotos._childSerializers[2].nullable)
    override fun deserialize(decoder: Decoder): HandoverPhotos {
        val input = decoder.beginStructure(descriptor)
        // Fetched once and used for both list elements, so holders[k] must stay the serializer for
        // element k.
        val holders = HandoverPhotos._childSerializers

        var seen = 0
        var photos_sha256: String? = null
        var photos: List<HandoverPhoto>? = null
        var inspections: List<InspectionScreenPhoto?>? = null
        var cursor = 1
        while (cursor != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> cursor = 0
                0 -> { photos_sha256 = input.decodeStringElement(descriptor, 0); seen = seen or 0x1 }
                // The previous value is passed back so that a format seeing the same key twice can
                // merge into it. The result is cast because the holders array is untyped.
                1 -> { photos = input.decodeSerializableElement(descriptor, 1, holders[1], photos) as List<HandoverPhoto>; seen = seen or 0x2 }
                2 -> { inspections = input.decodeNullableSerializableElement(descriptor, 2, holders[2], inspections) as List<InspectionScreenPhoto?>?; seen = seen or 0x4 }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        return HandoverPhotos(seen, photos_sha256, photos, inspections)
    }

    override fun serialize(encoder: Encoder, value: HandoverPhotos) {
        val output = encoder.beginStructure(descriptor)

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.photos_sha256 != "") output.encodeStringElement(descriptor, 0, value.photos_sha256)
        val holders = HandoverPhotos._childSerializers
        // The check uses list equality, so any empty list counts as the default and is left out,
        // not only one particular instance.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.photos != emptyList<HandoverPhoto>()) output.encodeSerializableElement(descriptor, 1, holders[1], value.photos)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.inspections != null) output.encodeNullableSerializableElement(descriptor, 2, holders[2], value.inspections)

        output.endStructure(descriptor)
    }
}

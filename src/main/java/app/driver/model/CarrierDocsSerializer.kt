/*
 * Reads and writes CarrierDocs as a structure with two optional list elements, docs at index 0 and
 * kinds at index 1. Each element is handled by a list serializer kept in the shared
 * CarrierDocs.serializers array. The descriptor, deserialize, serialize and childSerializers all
 * index that array in the same order, so adding or reordering an element means changing all four
 * places together. A missing element decodes to an empty list. An empty list is left out when
 * writing unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object CarrierDocsSerializer : GeneratedSerializer<CarrierDocs> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.CarrierDocs") {
            element("docs", CarrierDocs.serializers[0].descriptor, isOptional = true)
            element("kinds", CarrierDocs.serializers[1].descriptor, isOptional = true)
        }

    /**
     * The loop reads element indices until the decoder reports -1 and records in bitMask0 which
     * elements arrived. For example, input with only kinds ends with a mask of 2, so docs becomes
     * an empty list.
     */
    override fun deserialize(decoder: Decoder): CarrierDocs {
        var bitMask0 = 0
        var local0: List<CarrierDoc>? = null
        var local1: List<CarrierDocKind>? = null
        val reader = decoder.beginStructure(descriptor)
        val format = CarrierDocs.serializers
        var done = false
        while (!done) {
            val idx = reader.decodeElementIndex(descriptor)
            when {
                idx == -1 -> done = true
                idx == 0 -> {
                    // The earlier local is passed back in, so a repeated docs key is decoded with
                    // the first list available as the old value.
                    local0 = reader.decodeSerializableElement(descriptor, 0, format[0], local0) as List<CarrierDoc>?
                    bitMask0 = bitMask0 or 1
                }
                idx == 1 -> {
                    local1 = reader.decodeSerializableElement(descriptor, 1, format[1], local1) as List<CarrierDocKind>?
                    bitMask0 = bitMask0 or 2
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        reader.endStructure(descriptor)
        // Bit 1 or bit 2 is set only right after the matching local is assigned, and the !! relies
        // on that.
        return CarrierDocs(
            if (bitMask0 and 1 == 0) emptyList() else local0!!,
            if (bitMask0 and 2 == 0) emptyList() else local1!!,
        )
    }

    override fun serialize(encoder: Encoder, value: CarrierDocs) {
        val endpoint = encoder.beginStructure(descriptor)
        val format = CarrierDocs.serializers
        // An empty docs list is written only when shouldEncodeElementDefault returns true.
        // Otherwise the key is left out, and decoding restores it as an empty list.
        if (endpoint.shouldEncodeElementDefault(descriptor, 0) || value.docs != emptyList<CarrierDoc>()) {
            endpoint.encodeSerializableElement(descriptor, 0, format[0] as KSerializer<Any?>, value.docs)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 1) || value.kinds != emptyList<CarrierDocKind>()) {
            endpoint.encodeSerializableElement(descriptor, 1, format[1] as KSerializer<Any?>, value.kinds)
        }
        endpoint.endStructure(descriptor)
    }

    /**
     * Returns the two list serializers in descriptor order, index 0 for docs and index 1 for
     * kinds.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val format = CarrierDocs.serializers
        return arrayOf(format[0], format[1])
    }
}

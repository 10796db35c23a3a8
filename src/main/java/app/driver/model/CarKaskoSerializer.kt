/*
 * Converts CarKasko to and from any kotlinx.serialization format by hand. The descriptor declares
 * five optional elements by their wire names. deserialize reads them by index into locals and
 * builds the object. serialize writes an element back only when the format asks for defaults or
 * the value differs from its starting value. Positions 0–4 tie together the descriptor,
 * childSerializers and the index cases in both methods, so all four must change in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CarKaskoSerializer : GeneratedSerializer<CarKasko> {
    /**
     * Every element is optional, so input that lacks any of them decodes without error.
     * has_policy, valid_until and franchise accept null, while insurer and excerpt are declared as
     * plain strings.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.CarKasko") {
        element("has_policy", Boolean.serializer().nullable.descriptor, isOptional = true)
        element("insurer", String.serializer().descriptor, isOptional = true)
        element("valid_until", String.serializer().nullable.descriptor, isOptional = true)
        element("franchise", Double.serializer().nullable.descriptor, isOptional = true)
        element("excerpt", String.serializer().descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        Double.serializer().nullable,
        String.serializer()
    )

    /**
     * Takes elements in whatever order the decoder yields them until DECODE_DONE, and calls
     * endStructure only after that loop. An index outside 0–4 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): CarKasko {
        val input = decoder.beginStructure(descriptor)
        // Elements missing from the input keep the property defaults.
        var hasPolicy: Boolean? = null
        var insurer = ""
        var validUntil: String? = null
        var franchise: Double? = null
        var excerpt = ""
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // If a key appears twice, the later occurrence replaces the local value.
                0 -> hasPolicy = input.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), hasPolicy)
                1 -> insurer = input.decodeStringElement(descriptor, 1)
                2 -> validUntil = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), validUntil)
                3 -> franchise = input.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), franchise)
                4 -> excerpt = input.decodeStringElement(descriptor, 4)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // The constructor is called positionally, so the argument order must match CarKasko's
        // parameter order.
        return CarKasko(hasPolicy, insurer, validUntil, franchise, excerpt)
    }

    /**
     * With defaults off, CarKasko(null, "", null, null, "") writes an empty structure, and
     * deserialize turns that back into the same values. A non-empty insurer alone writes only
     * insurer.
     */
    override fun serialize(encoder: Encoder, value: CarKasko) {
        val out = encoder.beginStructure(descriptor)
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.hasPolicy != null) out.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.hasPolicy)
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.insurer != "") out.encodeStringElement(descriptor, 1, value.insurer)
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.validUntil != null) out.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.validUntil)
        if (out.shouldEncodeElementDefault(descriptor, 3) || value.franchise != null) out.encodeNullableSerializableElement(descriptor, 3, Double.serializer(), value.franchise)
        if (out.shouldEncodeElementDefault(descriptor, 4) || value.excerpt != "") out.encodeStringElement(descriptor, 4, value.excerpt)
        out.endStructure(descriptor)
    }
}

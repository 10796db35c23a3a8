/*
 * Maps PhoneStatus to four optional elements: a nullable phone string and three boolean flags,
 * verified, edo_signed and signing_suspended. Deserialize gathers each value with one bit per
 * element in bitMask0 (1, 2, 4 and 8). It turns missing flags into false and passes phone through
 * unchanged, so a missing phone and an explicit null both arrive as null. The mask goes to the
 * constructor as its first argument. Serialize writes phone only when it is non-null and each flag
 * only when it is true, unless the encoder asks for defaults. So a status with every field unset
 * produces an empty structure.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PhoneStatusSerializer : GeneratedSerializer<PhoneStatus> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.PhoneStatus") {
            element("phone", String.serializer().nullable.descriptor, isOptional = true)
            element("verified", Boolean.serializer().descriptor, isOptional = true)
            element("edo_signed", Boolean.serializer().descriptor, isOptional = true)
            element("signing_suspended", Boolean.serializer().descriptor, isOptional = true)
        }

    /**
     * Example: input with a phone and verified true gives bitMask0 3, with edoSigned and
     * signingSuspended both false.
     */
    override fun deserialize(decoder: Decoder): PhoneStatus {
        var bitMask0 = 0
        var local0: String? = null
        var local1 = false
        var local2 = false
        var local3 = false
        val reader = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            val idx = reader.decodeElementIndex(descriptor)
            when {
                // Any index beyond 3 throws UnknownFieldException, so an unknown key fails here
                // unless the decoder skips it before returning an index.
                idx == -1 -> done = true
                idx == 0 -> {
                    // The nullable decode keeps an explicit null as null while still setting bit
                    // 1.
                    local0 = reader.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                    bitMask0 = bitMask0 or 1
                }
                idx == 1 -> {
                    local1 = reader.decodeBooleanElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                idx == 2 -> {
                    local2 = reader.decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                idx == 3 -> {
                    local3 = reader.decodeBooleanElement(descriptor, 3)
                    bitMask0 = bitMask0 or 8
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        reader.endStructure(descriptor)
        // phone is passed without a mask check because its local is already null when the element
        // is absent.
        return PhoneStatus(
            bitMask0,
            local0,
            if (bitMask0 and 2 == 0) false else local1,
            if (bitMask0 and 4 == 0) false else local2,
            if (bitMask0 and 8 == 0) false else local3,
        )
    }

    override fun serialize(encoder: Encoder, value: PhoneStatus) {
        val endpoint = encoder.beginStructure(descriptor)
        // A null phone is left out rather than written as null, unless defaults are requested.
        if (endpoint.shouldEncodeElementDefault(descriptor, 0) || value.phone != null) {
            endpoint.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.phone)
        }
        // Each flag follows the same rule: false is omitted and true is written, so decoding an
        // omitted flag restores false.
        if (endpoint.shouldEncodeElementDefault(descriptor, 1) || value.verified) {
            endpoint.encodeBooleanElement(descriptor, 1, value.verified)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 2) || value.edoSigned) {
            endpoint.encodeBooleanElement(descriptor, 2, value.edoSigned)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 3) || value.signingSuspended) {
            endpoint.encodeBooleanElement(descriptor, 3, value.signingSuspended)
        }
        endpoint.endStructure(descriptor)
    }

    /**
     * The order and nullability must match the descriptor elements: a nullable string, then three
     * booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, Boolean.serializer(), Boolean.serializer(), Boolean.serializer())
}

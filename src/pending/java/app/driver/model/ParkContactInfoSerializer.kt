/*
 * Converts ParkContactInfo to and from a structure of eight optional string elements holding
 * contact details such as phone, e-mail, address and hours. Decoding collects each string along
 * with a presence bit and passes both to ParkContactInfo's mask constructor. Encoding writes only
 * non-empty strings unless the format encodes defaults.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ParkContactInfoSerializer :
    GeneratedSerializer<ParkContactInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ParkContactInfo", ParkContactInfoSerializer, 8).apply {
            addElement("phone", true)
            addElement("phone_display", true)
            addElement("phone_uri", true)
            addElement("telegram_url", true)
            addElement("email", true)
            addElement("legal_email", true)
            addElement("address", true)
            addElement("hours", true)
        }
    /**
     * Locals start null and stay null for absent elements, and the mask is passed along with them
     * so the constructor can tell which elements were present.
     */
    override fun deserialize(decoder: Decoder): ParkContactInfo = decoder.beginStructure(descriptor).run {
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        var loop = true
        while (loop) {
            // Element i sets bit 1 shl i, so the eight elements fill bits 0b1 to 0b10000000. Input
            // with only phone and hours gives 0b10000001, which is 129. Any index outside 0 to 7
            // raises UnknownFieldException, and -1 ends the loop.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> { local0 = decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or 0b1 }
                1 -> { local1 = decodeStringElement(descriptor, 1); bitMask0 = bitMask0 or 0b10 }
                2 -> { local2 = decodeStringElement(descriptor, 2); bitMask0 = bitMask0 or 0b100 }
                3 -> { local3 = decodeStringElement(descriptor, 3); bitMask0 = bitMask0 or 0b1000 }
                4 -> { local4 = decodeStringElement(descriptor, 4); bitMask0 = bitMask0 or 0b10000 }
                5 -> { local5 = decodeStringElement(descriptor, 5); bitMask0 = bitMask0 or 0b100000 }
                6 -> { local6 = decodeStringElement(descriptor, 6); bitMask0 = bitMask0 or 0b1000000 }
                7 -> { local7 = decodeStringElement(descriptor, 7); bitMask0 = bitMask0 or 0b10000000 }
                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        ParkContactInfo(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7)
    }
    override fun serialize(encoder: Encoder, value: ParkContactInfo) = encoder.beginStructure(descriptor).run {
        // A value equal to the empty string is skipped unless shouldEncodeElementDefault returns
        // true, as it does when the format encodes defaults. An empty phone is therefore absent
        // from the output.
        if (shouldEncodeElementDefault(descriptor, 0) || value.phone != "") encodeStringElement(descriptor, 0, value.phone)
        if (shouldEncodeElementDefault(descriptor, 1) || value.phoneDisplay != "") encodeStringElement(descriptor, 1, value.phoneDisplay)
        if (shouldEncodeElementDefault(descriptor, 2) || value.phoneUri != "") encodeStringElement(descriptor, 2, value.phoneUri)
        if (shouldEncodeElementDefault(descriptor, 3) || value.telegramUrl != "") encodeStringElement(descriptor, 3, value.telegramUrl)
        if (shouldEncodeElementDefault(descriptor, 4) || value.email != "") encodeStringElement(descriptor, 4, value.email)
        if (shouldEncodeElementDefault(descriptor, 5) || value.legalEmail != "") encodeStringElement(descriptor, 5, value.legalEmail)
        if (shouldEncodeElementDefault(descriptor, 6) || value.address != "") encodeStringElement(descriptor, 6, value.address)
        if (shouldEncodeElementDefault(descriptor, 7) || value.hours != "") encodeStringElement(descriptor, 7, value.hours)
        endStructure(descriptor)
    }
    /**
     * Holds eight string serializers, one for each element in descriptor order.
     */
    override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer())
}

/*
 * Converts SigningPdnState to and from four optional elements: status and edition_required as
 * strings, and version and accepted_version as integers. Decoding records the elements present in
 * a bit mask and hands the values and the mask to SigningPdnState's mask constructor. Encoding
 * omits any element equal to the empty string or zero unless the format encodes defaults.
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
object SigningPdnStateSerializer :
    GeneratedSerializer<SigningPdnState> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.SigningPdnState", SigningPdnStateSerializer, 4).apply {
            addElement("status", true)
            addElement("version", true)
            addElement("accepted_version", true)
            addElement("edition_required", true)
        }
    override fun deserialize(decoder: Decoder): SigningPdnState = decoder.beginStructure(descriptor).run {
        var bitMask0 = 0
        var local0: String? = null
        // The integer locals start at 0 because they are primitive, so an absent element is told
        // apart from an explicit 0 only by its clear bit.
        var local1 = 0
        var local2 = 0
        var local3: String? = null
        var loop = true
        while (loop) {
            // Input with only status and version 3 sets bits 0b1 and 0b10, so SigningPdnState
            // receives mask 3, with accepted_version 0 and edition_required null.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> loop = false
                0 -> { local0 = decodeStringElement(descriptor, 0); bitMask0 = bitMask0 or 0b1 }
                1 -> { local1 = decodeIntElement(descriptor, 1); bitMask0 = bitMask0 or 0b10 }
                2 -> { local2 = decodeIntElement(descriptor, 2); bitMask0 = bitMask0 or 0b100 }
                3 -> { local3 = decodeStringElement(descriptor, 3); bitMask0 = bitMask0 or 0b1000 }
                else -> throw UnknownFieldException(index)
            }
        }
        endStructure(descriptor)
        SigningPdnState(bitMask0, local0, local1, local2, local3)
    }
    override fun serialize(encoder: Encoder, value: SigningPdnState) = encoder.beginStructure(descriptor).run {
        if (shouldEncodeElementDefault(descriptor, 0) || value.status != "") encodeStringElement(descriptor, 0, value.status)
        // A version or accepted_version of 0 is not written, so a reader sees that element as
        // missing rather than as 0.
        if (shouldEncodeElementDefault(descriptor, 1) || value.version != 0) encodeIntElement(descriptor, 1, value.version)
        if (shouldEncodeElementDefault(descriptor, 2) || value.acceptedVersion != 0) encodeIntElement(descriptor, 2, value.acceptedVersion)
        if (shouldEncodeElementDefault(descriptor, 3) || value.editionRequired != "") encodeStringElement(descriptor, 3, value.editionRequired)
        endStructure(descriptor)
    }
    /**
     * The serializer order String, Int, Int, String mirrors the element types at indexes 0 to 3.
     */
    override fun childSerializers() = arrayOf<KSerializer<*>>(String.serializer(), Int.serializer(), Int.serializer(), String.serializer())
}

/*
 * Maps SigningPepState to a structure of three optional elements: status, version and
 * accepted_version. The last key is in snake case while the property is named acceptedVersion.
 * Decoding fills one local and one mask bit per element, then substitutes "", 0 and 0 for any
 * element that did not arrive. Encoding skips any field equal to those same values unless the
 * encoder asks for defaults. The values used in deserialize and serialize need to agree with each
 * other, or a round trip would change a field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SigningPepStateSerializer : GeneratedSerializer<SigningPepState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.SigningPepState") {
            element("status", String.serializer().descriptor, isOptional = true)
            element("version", Int.serializer().descriptor, isOptional = true)
            element("accepted_version", Int.serializer().descriptor, isOptional = true)
        }

    /**
     * Example: input with only version 3 leaves bitMask0 at 2, giving status "", version 3 and
     * acceptedVersion 0.
     */
    override fun deserialize(decoder: Decoder): SigningPepState {
        var bitMask0 = 0
        var local0: String? = null
        var local1 = 0
        var local2 = 0
        val reader = decoder.beginStructure(descriptor)
        var done = false
        while (!done) {
            val idx = reader.decodeElementIndex(descriptor)
            when {
                // -1 means the decoder has no more elements. Any index outside 0..2 ends decoding
                // with UnknownFieldException.
                idx == -1 -> done = true
                idx == 0 -> {
                    local0 = reader.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                idx == 1 -> {
                    local1 = reader.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or 2
                }
                idx == 2 -> {
                    local2 = reader.decodeIntElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        reader.endStructure(descriptor)
        // local1 and local2 already start at 0, so their mask checks give the same result as the
        // locals themselves. Only status needs its bit, to keep the !! away from an unset null.
        return SigningPepState(
            if (bitMask0 and 1 == 0) "" else local0!!,
            if (bitMask0 and 2 == 0) 0 else local1,
            if (bitMask0 and 4 == 0) 0 else local2,
        )
    }

    /**
     * For SigningPepState("", 3, 0), when defaults are not requested, only version is written.
     */
    override fun serialize(encoder: Encoder, value: SigningPepState) {
        val endpoint = encoder.beginStructure(descriptor)
        if (endpoint.shouldEncodeElementDefault(descriptor, 0) || value.status != "") {
            endpoint.encodeStringElement(descriptor, 0, value.status)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 1) || value.version != 0) {
            endpoint.encodeIntElement(descriptor, 1, value.version)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 2) || value.acceptedVersion != 0) {
            endpoint.encodeIntElement(descriptor, 2, value.acceptedVersion)
        }
        endpoint.endStructure(descriptor)
    }

    /**
     * The order must match the descriptor: one string, then two ints.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Int.serializer())
}

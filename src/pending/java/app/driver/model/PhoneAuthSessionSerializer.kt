/*
 * Converts a phone authentication session to and from a serialized structure with five fields.
 * Phone, code length and resend delay are required and always written. reused and
 * expires_in_seconds are optional and are written only when they differ from false and null, or
 * when the format asks for defaults. Reading accepts the fields in any order, records each one
 * read in a bit mask, and passes the mask first, then the values in descriptor order, to the
 * constructor.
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

object PhoneAuthSessionSerializer : GeneratedSerializer<PhoneAuthSession> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PhoneAuthSession", this, 5).apply { addElement("phone"); addElement("code_length"); addElement("resend_after_seconds"); addElement("reused", isOptional = true); addElement("expires_in_seconds", isOptional = true) }
    /**
     * Index 4 is wrapped as nullable because expires_in_seconds may be null in the input as well
     * as absent.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), Int.serializer(), Boolean.serializer(), Int.serializer().nullable)
    override fun deserialize(decoder: Decoder): PhoneAuthSession {
        val input = decoder.beginStructure(descriptor)

        var seen = 0
        // This method does not itself reject missing required fields. A missing phone reaches the
        // constructor as null, with bit 0x1 clear in the mask.
        var phone: String? = null
        var code_length = 0
        var resend_after_seconds = 0
        var reused = false
        var expires_in_seconds: Int? = null
        var cursor = 1
        while (cursor != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> cursor = 0
                0 -> { phone = input.decodeStringElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { code_length = input.decodeIntElement(descriptor, 1); seen = seen or 0x2 }
                2 -> { resend_after_seconds = input.decodeIntElement(descriptor, 2); seen = seen or 0x4 }
                3 -> { reused = input.decodeBooleanElement(descriptor, 3); seen = seen or 0x8 }
                // The nullable decode call handles a null value itself, so the plain Int
                // serializer is enough. An explicit null sets bit 0x10 and leaves the field null.
                4 -> { expires_in_seconds = input.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), expires_in_seconds); seen = seen or 0x10 }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        return PhoneAuthSession(seen, phone, code_length, resend_after_seconds, reused, expires_in_seconds)
    }

    override fun serialize(encoder: Encoder, value: PhoneAuthSession) {
        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.phone)
        output.encodeIntElement(descriptor, 1, value.code_length)
        output.encodeIntElement(descriptor, 2, value.resend_after_seconds)
        // For example, reused = false is omitted unless defaults are requested, while true is
        // always written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.reused) output.encodeBooleanElement(descriptor, 3, value.reused)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.expires_in_seconds != null) output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.expires_in_seconds)

        output.endStructure(descriptor)
    }
}

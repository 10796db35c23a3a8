/*
 * Reads and writes SmsCodeSession (phone, code length, resend delay, channel, a reused flag and an
 * optional expiry) in the same plugin-style layout as the other serializers here. It uses a
 * six-element optional descriptor, an index-driven decode loop that records each received field as
 * a bit in seen, and an encoder that drops values matching their defaults. For two fields, the
 * starting values on the decode side differ from the defaults the encoder omits.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Сериализатор SmsCodeSession.
object SmsCodeSessionSerializer : GeneratedSerializer<SmsCodeSession> {
    /**
     * Indices 0 to 5 determine both the bit each field sets in seen and the position of its
     * serializer in childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.SmsCodeSession", this, 6).apply {
            addElement("phone", isOptional = true)
            addElement("code_length", isOptional = true)
            addElement("resend_after_seconds", isOptional = true)
            addElement("channel", isOptional = true)
            addElement("reused", isOptional = true)
            addElement("expires_in_seconds", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): SmsCodeSession {
        val d = descriptor
        val input = decoder.beginStructure(d)
        // The locals start at null, 0 and false. For codeLength and resendAfterSeconds these are
        // not the values the encoder treats as defaults, so whether such a field arrived is known
        // only from its bit in seen.
        var seen = 0
        var phone: String? = null
        var codeLength = 0
        var resendAfterSeconds = 0
        var channel: String? = null
        var reused = false
        var expiresInSeconds: Int? = null
        var index: Int
        while (true) {
            index = input.decodeElementIndex(d)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                // phone, channel and expiresInSeconds use the nullable decode, so an explicit null
                // in the input is accepted and still sets the field's bit.
                0 -> { phone = input.decodeNullableSerializableElement(d, 0, String.serializer(), phone); seen = seen or (1 shl 0) }
                1 -> { codeLength = input.decodeIntElement(d, 1); seen = seen or (1 shl 1) }
                2 -> { resendAfterSeconds = input.decodeIntElement(d, 2); seen = seen or (1 shl 2) }
                3 -> { channel = input.decodeNullableSerializableElement(d, 3, String.serializer(), channel); seen = seen or (1 shl 3) }
                4 -> { reused = input.decodeBooleanElement(d, 4); seen = seen or (1 shl 4) }
                5 -> { expiresInSeconds = input.decodeNullableSerializableElement(d, 5, Int.serializer(), expiresInSeconds); seen = seen or (1 shl 5) }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        return SmsCodeSession(seen = seen, phone = phone, codeLength = codeLength, resendAfterSeconds = resendAfterSeconds, channel = channel, reused = reused, expiresInSeconds = expiresInSeconds)
    }

    override fun serialize(encoder: Encoder, value: SmsCodeSession) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        if (output.shouldEncodeElementDefault(d, 0) || value.phone != null) output.encodeNullableSerializableElement(d, 0, String.serializer(), value.phone)
        // codeLength is dropped when it is 5, and resendAfterSeconds when it is 45. For example,
        // codeLength 4 with resendAfterSeconds 45 writes only code_length, and unless the format
        // encodes defaults, decoding that output leaves bit 2 clear.
        if (output.shouldEncodeElementDefault(d, 1) || value.codeLength != 5) output.encodeIntElement(d, 1, value.codeLength)
        if (output.shouldEncodeElementDefault(d, 2) || value.resendAfterSeconds != 45) output.encodeIntElement(d, 2, value.resendAfterSeconds)
        if (output.shouldEncodeElementDefault(d, 3) || value.channel != null) output.encodeNullableSerializableElement(d, 3, String.serializer(), value.channel)
        // reused is written only when it is true, so false is never emitted unless defaults are
        // encoded.
        if (output.shouldEncodeElementDefault(d, 4) || value.reused) output.encodeBooleanElement(d, 4, value.reused)
        if (output.shouldEncodeElementDefault(d, 5) || value.expiresInSeconds != null) output.encodeNullableSerializableElement(d, 5, Int.serializer(), value.expiresInSeconds)
        output.endStructure(d)
    }

    /**
     * Serializers follow descriptor order, with nullable wrappers at 0, 3 and 5 matching the
     * nullable decode and encode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        Int.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        Boolean.serializer(),
        Int.serializer().nullable,
    )
}

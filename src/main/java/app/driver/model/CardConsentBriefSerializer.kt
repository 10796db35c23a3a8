/*
 * Converts CardConsentBrief to and from a structured format by hand, through six optional elements
 * indexed 0 to 5. serialize writes an element only when it differs from its default or the format
 * asks for defaults. deserialize starts every local at that same default, so anything serialize
 * leaves out decodes back to the same value. The descriptor's element order, the indexes in both
 * methods and the order of childSerializers must stay in step, so adding a field means updating
 * all four.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CardConsentBriefSerializer : GeneratedSerializer<CardConsentBrief> {
    /**
     * Every element is optional, so decoding runs no missing-field check. The position of each
     * addElement call is the index the other methods use.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentBrief", this, 6).apply {
        addElement("status", isOptional = true)
        addElement("generation", isOptional = true)
        addElement("signed_at", isOptional = true)
        addElement("can_withdraw", isOptional = true)
        addElement("can_revoke_consent", isOptional = true)
        addElement("revoke_blocked_reason", isOptional = true)
    }

    override fun serialize(encoder: Encoder, `value`: CardConsentBrief) {
        val output = encoder.beginStructure(descriptor)
        // For example, with a format that does not encode defaults, a brief with status "",
        // generation 0 and every other field at its default produces an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || `value`.status != "") {
            output.encodeStringElement(descriptor, 0, `value`.status)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || `value`.generation != 0) {
            output.encodeIntElement(descriptor, 1, `value`.generation)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || `value`.signedAt != null) {
            // signedAt is written through InstantSerializer. The nullable call lets a null value
            // be written when the format asks for defaults.
            output.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, `value`.signedAt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || `value`.canWithdraw != false) {
            output.encodeBooleanElement(descriptor, 3, `value`.canWithdraw)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || `value`.canRevokeConsent != null) {
            output.encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), `value`.canRevokeConsent)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || `value`.revokeBlockedReason != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), `value`.revokeBlockedReason)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CardConsentBrief {
        val input = decoder.beginStructure(descriptor)
        // These starting values mirror the defaults that serialize skips, so a key absent from the
        // input yields "", 0, null or false.
        var local0 = ""
        var local1 = 0
        var local2: Instant? = null
        var local3 = false
        var local4: Boolean? = null
        var local5: String? = null
        // Reads element indexes until the decoder reports -1. A repeated key overwrites the
        // earlier value, and any index outside 0..5 throws UnknownFieldException.
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    local1 = input.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, local2)
                }
                3 -> {
                    local3 = input.decodeBooleanElement(descriptor, 3)
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), local4)
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5)
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The six decoded values follow the 0x3f argument in descriptor order.
        return CardConsentBrief(0x3f, local0, local1, local2, local3, local4, local5)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        InstantSerializer.nullable,
        Boolean.serializer(),
        Boolean.serializer().nullable,
        String.serializer().nullable,
    )
}

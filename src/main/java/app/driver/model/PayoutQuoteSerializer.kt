/*
 * Converts PayoutQuote to and from any kotlinx.serialization format using twelve elements, of
 * which only quote_id is required. deserialize keeps each decoded value in a local, sets bit 1 shl
 * index in a mask, then passes the mask and values to the PayoutQuote constructor, which enforces
 * quote_id and applies defaults. serialize always writes quote_id and writes the others only when
 * they differ from their defaults or the format asks for defaults. The descriptor, the when
 * branches, the encode calls, childSerializers and the PayoutQuote companion array must share one
 * index order.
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
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PayoutQuoteSerializer : GeneratedSerializer<PayoutQuote> {
    /**
     * Only quote_id is marked false, so formats treat it as mandatory while the other eleven may
     * be omitted.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutQuote", this, 12).apply {
            addElement("quote_id", false)
            addElement("amount", true)
            addElement("fee", true)
            addElement("to_receive", true)
            addElement("total", true)
            addElement("requisite_id", true)
            addElement("recipient_mask", true)
            addElement("requires_code", true)
            addElement("requires_approval", true)
            addElement("expires_at", true)
            addElement("eta_text", true)
            addElement("warnings", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PayoutQuote {
        val input = decoder.beginStructure(descriptor)
        // Read once before the loop; only slot 11 is non-null, and it is used for warnings.
        val childSerializers = PayoutQuote.childSerializers
        // These starting values are ignored by the constructor whenever the matching bit stays
        // clear, so they never reach the result for absent elements.
        var expiresAt: Instant? = null
        var seen = 0
        var requiresCode = false
        var requiresApproval = false
        var quoteId: String? = null
        var recipientMask: String? = null
        var etaText: String? = null
        var amount = 0.0
        var fee = 0.0
        var toReceive = 0.0
        var total = 0.0
        var requisiteId = 0L
        var reading = true
        var warnings: List<String>? = null
        while (reading) {
            // Branches may run in any order. An index above 11 raises UnknownFieldException, and a
            // repeated element replaces the earlier value.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    quoteId = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    amount = input.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    fee = input.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    toReceive = input.decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    total = input.decodeDoubleElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    requisiteId = input.decodeLongElement(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    recipientMask = input.decodeStringElement(descriptor, 6)
                    seen = seen or 64
                }
                7 -> {
                    requiresCode = input.decodeBooleanElement(descriptor, 7)
                    seen = seen or 128
                }
                8 -> {
                    requiresApproval = input.decodeBooleanElement(descriptor, 8)
                    seen = seen or 256
                }
                9 -> {
                    // An explicit null and an absent expires_at both end as null, but only the
                    // explicit null sets bit 512.
                    expiresAt = input.decodeNullableSerializableElement(descriptor, 9, InstantSerializer, expiresAt)
                    seen = seen or 512
                }
                10 -> {
                    etaText = input.decodeStringElement(descriptor, 10)
                    seen = seen or 1024
                }
                11 -> {
                    // The cast is unchecked; slot 11 holds ListSerializer(String.serializer()),
                    // which yields List<String>.
                    warnings = input.decodeSerializableElement(
                        descriptor, 11, childSerializers[11] as KSerializer<List<String>>, warnings
                    )
                    seen = seen or 2048
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A missing quote_id is not checked here, because the PayoutQuote constructor throws when
        // bit 1 is clear. For example, input with only quote_id and fee gives seen = 1 or 4 = 5,
        // so amount and the other absent elements resolve to defaults.
        return PayoutQuote(
            seen, quoteId, amount, fee, toReceive, total, requisiteId, recipientMask,
            requiresCode, requiresApproval, expiresAt, etaText, warnings
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: PayoutQuote) {
        val output = encoder.beginStructure(descriptor)
        // quote_id has no default, so it is always written with no shouldEncodeElementDefault
        // test.
        output.encodeStringElement(descriptor, 0, value.quoteId)
        // compareTo(0.0) makes -0.0 and NaN count as non-default, so both are written, while 0.0
        // is skipped unless defaults are forced.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.amount.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 1, value.amount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.fee.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 2, value.fee)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.toReceive.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 3, value.toReceive)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.total.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 4, value.total)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.requisiteId != 0L) {
            output.encodeLongElement(descriptor, 5, value.requisiteId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.recipientMask != "") {
            output.encodeStringElement(descriptor, 6, value.recipientMask)
        }
        // Booleans default to false, so only true values are written unless defaults are forced.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.requiresCode) {
            output.encodeBooleanElement(descriptor, 7, value.requiresCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.requiresApproval) {
            output.encodeBooleanElement(descriptor, 8, value.requiresApproval)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.expiresAt != null) {
            // When defaults are forced and expiresAt is null, this writes an explicit null through
            // the nullable element call.
            output.encodeNullableSerializableElement(descriptor, 9, InstantSerializer, value.expiresAt)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.etaText != "") {
            output.encodeStringElement(descriptor, 10, value.etaText)
        }
        // The list is compared by content, so any empty warnings list is left out unless defaults
        // are forced.
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.warnings != emptyList<String>()) {
            output.encodeSerializableElement(
                descriptor, 11, PayoutQuote.childSerializers[11] as KSerializer<List<String>>, value.warnings
            )
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 9 is nullable because expires_at can hold null, and index 11 uses !! on the
        // companion slot, which is set.
        return arrayOf<KSerializer<*>>(
            String.serializer(), Double.serializer(), Double.serializer(), Double.serializer(),
            Double.serializer(), Long.serializer(), String.serializer(), Boolean.serializer(),
            Boolean.serializer(), InstantSerializer.nullable, String.serializer(),
            PayoutQuote.childSerializers[11]!!
        )
    }
}

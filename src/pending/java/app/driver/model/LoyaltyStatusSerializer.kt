/*
 * Converts LoyaltyStatus to and from a structured format by hand, with five required numeric
 * elements and one optional tiers element. serialize writes the five numbers unconditionally, and
 * writes tiers only when it is non-null or the format asks for defaults. deserialize records each
 * element it reads as a bit in seen0. Once the structure ends, it rejects input that lacks any of
 * the first five. The descriptor's order, the bit positions, the indexes and childSerializers must
 * stay aligned.
 */
package app.driver.model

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LoyaltyStatusSerializer : GeneratedSerializer<LoyaltyStatus> {
    /**
     * Only tiers, index 5, is optional, which is why it is the one element outside the 0x1f
     * required mask.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.LoyaltyStatus", this, 6).apply {
        addElement("level", isOptional = false)
        addElement("discount_percent", isOptional = false)
        addElement("hours_this_week", isOptional = false)
        addElement("hours_last_week", isOptional = false)
        addElement("hours_to_next_level", isOptional = false)
        addElement("tiers", isOptional = true)
    }

    override fun serialize(encoder: Encoder, `value`: LoyaltyStatus) {
        val output = encoder.beginStructure(descriptor)
        // Required elements are never skipped, so their values reach the output even when zero.
        output.encodeIntElement(descriptor, 0, `value`.level)
        output.encodeDoubleElement(descriptor, 1, `value`.discountPercent)
        output.encodeDoubleElement(descriptor, 2, `value`.hoursThisWeek)
        output.encodeDoubleElement(descriptor, 3, `value`.hoursLastWeek)
        output.encodeDoubleElement(descriptor, 4, `value`.hoursToNextLevel)
        if (output.shouldEncodeElementDefault(descriptor, 5) || `value`.tiers != null) {
            output.encodeNullableSerializableElement(descriptor, 5, LoyaltyTiersSerializer, `value`.tiers)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LoyaltyStatus {
        val input = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read. For input missing hours_last_week, seen0 ends as
        // 0x37, and its low five bits give 0x17 rather than 0x1f, so decoding fails.
        var seen0 = 0
        // The zero starting values never reach the result for a missing required key, because the
        // mask check throws first.
        var local0 = 0
        var local1 = 0.0
        var local2 = 0.0
        var local3 = 0.0
        var local4 = 0.0
        var local5: LoyaltyTiers? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local0 = input.decodeIntElement(descriptor, 0)
                    seen0 = seen0 or (1 shl 0)
                }
                1 -> {
                    local1 = input.decodeDoubleElement(descriptor, 1)
                    seen0 = seen0 or (1 shl 1)
                }
                2 -> {
                    local2 = input.decodeDoubleElement(descriptor, 2)
                    seen0 = seen0 or (1 shl 2)
                }
                3 -> {
                    local3 = input.decodeDoubleElement(descriptor, 3)
                    seen0 = seen0 or (1 shl 3)
                }
                4 -> {
                    local4 = input.decodeDoubleElement(descriptor, 4)
                    seen0 = seen0 or (1 shl 4)
                }
                5 -> {
                    // tiers also sets bit 5, but the check ignores that bit, so a missing tiers
                    // leaves the null default.
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, LoyaltyTiersSerializer, local5)
                    seen0 = seen0 or (1 shl 5)
                }
                -1 -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // The mask check runs after the structure is closed, so unknown indexes and element decode
        // errors surface before a missing-field error.
        input.endStructure(descriptor)
        // The first five elements are required.
        if ((seen0 and 0x1f) != 0x1f) throwMissingFieldException(seen0, 0x1f, descriptor)
        return LoyaltyStatus(local0, local1, local2, local3, local4, local5)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        LoyaltyTiersSerializer.nullable,
    )
}

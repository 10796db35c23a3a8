// The plugin's descriptor, built-in serializers and field exception are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

/**
 * Maps PayoutReserve to eight optional elements: six doubles and two nullable instants, chargeAt
 * and fullAt, handled through InstantSerializer.
 */
object PayoutReserveSerializer : GeneratedSerializer<PayoutReserve> {
    /**
     * Element indices 0 to 7 fix both the bit used for each field in deserialize and the position
     * in childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutReserve", this, 8).also { desc ->
            desc.addElement("now", true)
            desc.addElement("by_charge", true)
            desc.addElement("charge_at", true)
            desc.addElement("rent", true)
            desc.addElement("deposit", true)
            desc.addElement("missed", true)
            desc.addElement("floor", true)
            desc.addElement("full_at", true)
        }

    /**
     * Doubles are skipped when equal to 0.0 and instants when null, unless
     * shouldEncodeElementDefault asks for defaults to be written.
     */
    override fun serialize(encoder: Encoder, value: PayoutReserve) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val encodeNow = output.shouldEncodeElementDefault(desc, 0)
        // compareTo is used rather than ==, so -0.0 compares below 0.0 and is written, and NaN
        // compares above 0.0 and is written too; only positive zero counts as the default.
        if (encodeNow || value.now.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 0, value.now)
        }
        val encodeByCharge = output.shouldEncodeElementDefault(desc, 1)
        if (encodeByCharge || value.byCharge.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 1, value.byCharge)
        }
        val encodeChargeAt = output.shouldEncodeElementDefault(desc, 2)
        if (encodeChargeAt || value.chargeAt != null) {
            // encodeNullableSerializableElement is needed because, when defaults are forced, a
            // null instant must still be written, as null.
            output.encodeNullableSerializableElement(desc, 2, InstantSerializer, value.chargeAt)
        }
        val encodeRent = output.shouldEncodeElementDefault(desc, 3)
        if (encodeRent || value.rent.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 3, value.rent)
        }
        val encodeDeposit = output.shouldEncodeElementDefault(desc, 4)
        if (encodeDeposit || value.deposit.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 4, value.deposit)
        }
        val encodeMissed = output.shouldEncodeElementDefault(desc, 5)
        if (encodeMissed || value.missed.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 5, value.missed)
        }
        val encodeFloor = output.shouldEncodeElementDefault(desc, 6)
        if (encodeFloor || value.floor.compareTo(0.0) != 0) {
            output.encodeDoubleElement(desc, 6, value.floor)
        }
        val encodeFullAt = output.shouldEncodeElementDefault(desc, 7)
        if (encodeFullAt || value.fullAt != null) {
            output.encodeNullableSerializableElement(desc, 7, InstantSerializer, value.fullAt)
        }
        output.endStructure(desc)
    }

    /**
     * Index -1 ends the loop, 0 to 7 each decode one field and set its bit, and anything else
     * throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): PayoutReserve {
        val desc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        // Bits per element: now 1, by_charge 2, charge_at 4, rent 8, deposit 16, missed 32, floor
        // 64, full_at 128; all eight present gives 255.
        var seen = 0
        var now = 0.0
        var byCharge = 0.0
        var chargeAt: Instant? = null
        var rent = 0.0
        var deposit = 0.0
        var missed = 0.0
        var floor = 0.0
        var fullAt: Instant? = null
        var shouldContinue = true
        while (shouldContinue) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 ->
                    shouldContinue = false
                0 -> {
                    now = input.decodeDoubleElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    byCharge = input.decodeDoubleElement(desc, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current value is passed as the previous value the decoder may merge
                    // with; a JSON null here yields a null instant.
                    chargeAt = input.decodeNullableSerializableElement(desc, 2, InstantSerializer, chargeAt)
                    seen = seen or 4
                }
                3 -> {
                    rent = input.decodeDoubleElement(desc, 3)
                    seen = seen or 8
                }
                4 -> {
                    deposit = input.decodeDoubleElement(desc, 4)
                    seen = seen or 16
                }
                5 -> {
                    missed = input.decodeDoubleElement(desc, 5)
                    seen = seen or 32
                }
                6 -> {
                    floor = input.decodeDoubleElement(desc, 6)
                    seen = seen or 64
                }
                7 -> {
                    fullAt = input.decodeNullableSerializableElement(desc, 7, InstantSerializer, fullAt)
                    seen = seen or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // The mask goes in first, ahead of the eight values in element order; example: input with
        // only now 5.0 and full_at null gives seen = 1 or 128 = 129, now 5.0, fullAt null and the
        // other locals at their 0.0 or null starting values.
        return PayoutReserve(
            seen,
            now,
            byCharge,
            chargeAt,
            rent,
            deposit,
            missed,
            floor,
            fullAt
        )
    }

    /**
     * DoubleSerializer for each double and InstantSerializer.nullable for both instant slots,
     * matching indices 2 and 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            DoubleSerializer,
            DoubleSerializer,
            InstantSerializer.nullable,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            InstantSerializer.nullable
        )
    }
}

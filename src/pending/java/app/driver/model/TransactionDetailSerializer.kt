/*
 * Explicit kotlinx.serialization serializer for TransactionDetail: the nested transaction and five
 * amounts are required, the two balances optional. serialize always writes indices 0 to 5, the
 * nested item through TransactionItemSerializer, and writes each balance only when non-null or
 * when the format encodes defaults. deserialize sets one mask bit per element read, checks the six
 * required bits after the structure ends, and only then builds the object.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import kotlinx.serialization.internal.throwMissingFieldException

object TransactionDetailSerializer : GeneratedSerializer<TransactionDetail> {
    /**
     * These eight indices must stay aligned with childSerializers and every index in serialize and
     * deserialize; reordering one without the others would write or read values under the wrong
     * keys.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.TransactionDetail", this, 8).apply {
        addElement("transaction", false)
        addElement("base_amount", false)
        addElement("bonus_discount", false)
        addElement("promo_discount", false)
        addElement("loyalty_discount", false)
        addElement("final_amount", false)
        addElement("balance_before", true)
        addElement("balance_after", true)
    }

    /**
     * Balances use nullable Double serializers, so an explicit null decodes to null rather than
     * failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            TransactionItemSerializer,
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer().nullable,
            Double.serializer().nullable,
        )

    override fun serialize(encoder: Encoder, value: TransactionDetail) {
        val output = encoder.beginStructure(descriptor)
        // The nested transaction is written as its own structure by TransactionItemSerializer,
        // inside this one.
        output.encodeSerializableElement(descriptor, 0, TransactionItemSerializer, value.transaction)
        output.encodeDoubleElement(descriptor, 1, value.baseAmount)
        output.encodeDoubleElement(descriptor, 2, value.bonusDiscount)
        output.encodeDoubleElement(descriptor, 3, value.promoDiscount)
        output.encodeDoubleElement(descriptor, 4, value.loyaltyDiscount)
        output.encodeDoubleElement(descriptor, 5, value.finalAmount)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.balanceBefore != null) {
            // A null balance is omitted unless defaults are encoded, in which case it is written
            // as an explicit null.
            output.encodeNullableSerializableElement(descriptor, 6, Double.serializer(), value.balanceBefore)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.balanceAfter != null) {
            output.encodeNullableSerializableElement(descriptor, 7, Double.serializer(), value.balanceAfter)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TransactionDetail {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // transaction starts null because it has no default; the Double locals start at 0.0 only
        // as placeholders, the mask deciding whether they were read.
        var transaction: TransactionItem? = null
        var baseAmount = 0.0
        var bonusDiscount = 0.0
        var promoDiscount = 0.0
        var loyaltyDiscount = 0.0
        var finalAmount = 0.0
        var balanceBefore: Double? = null
        var balanceAfter: Double? = null
        // Bit mask of the elements read so far
        var seen = 0
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    transaction = input.decodeSerializableElement(descriptor, 0, TransactionItemSerializer, transaction)
                    // Each element sets bit 1 shl index, from 0x01 for transaction up to 0x80 for
                    // balance_after.
                    seen = seen or 1
                }
                1 -> {
                    baseAmount = input.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    bonusDiscount = input.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    promoDiscount = input.decodeDoubleElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    loyaltyDiscount = input.decodeDoubleElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    finalAmount = input.decodeDoubleElement(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    balanceBefore = input.decodeNullableSerializableElement(descriptor, 6, Double.serializer(), balanceBefore)
                    seen = seen or 0x40
                }
                7 -> {
                    balanceAfter = input.decodeNullableSerializableElement(descriptor, 7, Double.serializer(), balanceAfter)
                    // The balance bits 0x40 and 0x80 are recorded but never checked, since both
                    // balances may be absent.
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // The first six elements are required
        if ((seen and 63) != 63) {
            // 63 is 0x3F, the bits for indices 0 to 5. Example: input lacking final_amount gives
            // seen = 0xDF; 0xDF and 63 is 31, not 63, so the missing field is reported.
            throwMissingFieldException(seen, 63, descriptor)
        }
        // After the check, decodeSerializableElement has assigned transaction a non-null value, so
        // transaction!! cannot throw.
        return TransactionDetail(transaction!!, baseAmount, bonusDiscount, promoDiscount, loyaltyDiscount, finalAmount, balanceBefore, balanceAfter)
    }
}

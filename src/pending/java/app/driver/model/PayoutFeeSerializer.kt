/*
 * Converts Fee to and from kotlinx.serialization formats under the serial name PayoutFee, as two
 * optional double elements, percent and amount. deserialize fills locals preset to 0.0, records
 * which indexes were present in the seen mask, and passes that mask as the last constructor
 * argument. serialize skips each value equal to 0.0 unless the format encodes defaults, so a zero
 * fee round-trips through its default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PayoutFeeSerializer : GeneratedSerializer<Fee> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutFee", this, 2).apply {
addElement("percent", true)
addElement("amount", true)
    }

    override fun deserialize(decoder: Decoder): Fee {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the element indexes that were present in the input
        var seen = 0
        var percent = 0.0
        var amount = 0.0
        var reading = true
        while (reading) {
            // Elements arrive in input order. DECODE_DONE ends the loop and any other index throws
            // UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    percent = composite.decodeDoubleElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    amount = composite.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Input with only amount 2.5 yields percent 0.0, amount 2.5 and mask 2.
        return Fee(percent, amount, seen)
    }

    override fun serialize(encoder: Encoder, value: Fee) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // compareTo follows Double.compare ordering, so -0.0 and NaN both differ from 0.0 and are
        // written. A plain 0.0 percent is skipped when defaults are off.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.percent.compareTo(0.0) != 0) composite.encodeDoubleElement(descriptor, 0, value.percent)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.amount.compareTo(0.0) != 0) composite.encodeDoubleElement(descriptor, 1, value.amount)
        composite.endStructure(descriptor)
    }
    /**
     * Both entries are the double serializer, in index order, matching the two decodeDoubleElement
     * calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DoubleSerializer,
        DoubleSerializer,
    )
}

/*
 * Writes and reads PriceEstimate as a five-element structure. price, low, high and confident are
 * required elements and are always written. Only sample_size is optional, and it is left out at
 * zero unless the format asks for defaults. deserialize gathers elements in input order and sets
 * one mask bit for each. It then builds the result through PriceEstimate's constructor that takes
 * the mask first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object PriceEstimateSerializer : GeneratedSerializer<PriceEstimate> {
    /**
     * The false flag marks the first four elements as required in the descriptor; sample_size,
     * flagged true, may be missing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PriceEstimate", this, 5).apply {
        addElement("price", false)
        addElement("low", false)
        addElement("high", false)
        addElement("confident", false)
        addElement("sample_size", true)
    }

    /**
     * The order matches the descriptor: three doubles, a boolean, then an int.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Double.serializer(), Double.serializer(), Double.serializer(), Boolean.serializer(), Int.serializer())

    override fun serialize(encoder: Encoder, value: PriceEstimate) {
        val descriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // These four have no default check, so every call writes them.
        composite.encodeDoubleElement(descriptor, 0, value.price)
        composite.encodeDoubleElement(descriptor, 1, value.low)
        composite.encodeDoubleElement(descriptor, 2, value.high)
        composite.encodeBooleanElement(descriptor, 3, value.confident)
        // A sampleSize of 0 is omitted; 1 or a negative count is written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.sampleSize != 0) composite.encodeIntElement(descriptor, 4, value.sampleSize)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PriceEstimate {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var price = 0.0
        var low = 0.0
        var high = 0.0
        var confident = false
        var sampleSize = 0
        // Bits 1, 2, 4, 8 and 16 stand for price, low, high, confident and sample_size; a full
        // object gives 31, and one without sample_size gives 15.
        var seenMask = 0
        var done = true
        while (done) {
            val decodeIndex: Int = composite.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> done = false
                0 -> {
                    price = composite.decodeDoubleElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    low = composite.decodeDoubleElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    high = composite.decodeDoubleElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    confident = composite.decodeBooleanElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    // When sample_size is absent, this stays 0 and bit 16 stays clear.
                    sampleSize = composite.decodeIntElement(descriptor, 4)
                    seenMask = seenMask or 16
                }
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        composite.endStructure(descriptor)
        // The mask goes first, then the values in descriptor order.
        return PriceEstimate(seenMask, price, low, high, confident, sampleSize)
    }
}

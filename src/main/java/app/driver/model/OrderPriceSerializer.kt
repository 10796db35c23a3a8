/*
 * Converts an OrderPrice to and from a structure with a required "amount" and an optional,
 * nullable "surge". Decoding collects whichever elements arrive, then throws a missing-field
 * exception if amount never appeared; an absent surge stays null. Encoding always writes amount,
 * and writes surge only when it is non-null or the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object OrderPriceSerializer : GeneratedSerializer<OrderPrice> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.OrderPrice", this, 2).also {
            it.addElement("amount", false)
            it.addElement("surge", true)
        }

    override fun deserialize(decoder: Decoder): OrderPrice {
        val doc = decoder.beginStructure(descriptor)
        var mask = 0
        // bound0 starts at 0.0 only so that it holds a value before the loop. Because of the mask
        // check below, it reaches the constructor only after amount was actually decoded.
        var bound0 = 0.0
        var bound1: Double? = null
        cycle@ while (true) {
            when (val index = doc.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@cycle
                0 -> { bound0 = doc.decodeDoubleElement(descriptor, 0); mask = mask or 0x1 }
                // surge goes through the nullable Double serializer, so an explicit null and a
                // missing element both yield null.
                1 -> { bound1 = doc.decodeNullableSerializableElement(descriptor, 1, Double.serializer(), bound1); mask = mask or 0x2 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        doc.endStructure(descriptor)
        // "amount" has no default and must be present.
        if ((mask and 0x1) != 0x1) {
            throwMissingFieldException(mask, 0x1, descriptor)
        }
        return OrderPrice(
            amount = bound0,
            surge = bound1,
        )
    }

    override fun serialize(encoder: Encoder, value: OrderPrice) {
        val sink = encoder.beginStructure(descriptor)
        sink.encodeDoubleElement(descriptor, 0, value.amount)
        if (sink.shouldEncodeElementDefault(descriptor, 1) || value.surge != null) {
            sink.encodeNullableSerializableElement(descriptor, 1, Double.serializer(), value.surge)
        }
        sink.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer().nullable)
}

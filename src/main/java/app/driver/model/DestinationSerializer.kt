/*
 * Converts Destination to and from a structured format with three required fields, title, orders
 * and average_check, which may arrive in any order. deserialize tracks which fields arrived in a
 * bitmask and fails if any of them is missing. serialize always writes all three and skips
 * nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DestinationSerializer : GeneratedSerializer<Destination> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.Destination", this, 3).apply {
        addElement("title", isOptional = false)
        addElement("orders", isOptional = false)
        addElement("average_check", isOptional = false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), Double.serializer())
    override fun deserialize(decoder: Decoder): Destination = decoder.decodeStructure(descriptor) {
        // Bits 0x1, 0x2 and 0x4 mark title, orders and average_check as each one is read.
        var seen = 0
        var title: String = ""
        var orders: Int = 0
        var averageCheck: Double = 0.0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { title = decodeStringElement(descriptor, index); seen = seen or 0x1 }
                1 -> { orders = decodeIntElement(descriptor, index); seen = seen or 0x2 }
                2 -> { averageCheck = decodeDoubleElement(descriptor, index); seen = seen or 0x4 }
                else -> throw UnknownFieldException(index)
            }
        }
        // 0x7 means all three were seen. Input with only title and orders leaves 0x3, and
        // throwMissingFieldException then reports average_check by comparing the mask against the
        // descriptor.
        if (seen != 0x7) throwMissingFieldException(seen, 0x7, descriptor)
        Destination(title, orders, averageCheck)
    }

    /**
     * Every field is written unconditionally, in line with the descriptor marking all three as
     * required.
     */
    override fun serialize(encoder: Encoder, value: Destination): Unit = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.title)
        encodeIntElement(descriptor, 1, value.orders)
        encodeDoubleElement(descriptor, 2, value.averageCheck)
    }
}

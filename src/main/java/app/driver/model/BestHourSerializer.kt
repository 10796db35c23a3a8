// The plugin's descriptor, built-in serializers and field exception are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Writes and reads BestHour as a fixed structure of three ints and one double, keyed weekday,
 * hour, orders and average_check.
 */
object BestHourSerializer : GeneratedSerializer<BestHour> {
    /**
     * The descriptor receives this serializer so it can take its element descriptors from
     * childSerializers; the false passed to each addElement marks every element as required, which
     * the mask check in deserialize enforces.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.BestHour", this, 4).also { desc ->
            desc.addElement("weekday", false)
            desc.addElement("hour", false)
            desc.addElement("orders", false)
            desc.addElement("average_check", false)
        }

    /**
     * Every element is written in index order with no default skipping, since none of them is
     * optional.
     */
    override fun serialize(encoder: Encoder, value: BestHour) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeIntElement(desc, 0, value.weekday)
        output.encodeIntElement(desc, 1, value.hour)
        output.encodeIntElement(desc, 2, value.orders)
        output.encodeDoubleElement(desc, 3, value.averageCheck)
        output.endStructure(desc)
    }

    /**
     * Reads elements in whatever order the decoder reports them, records each one as a bit in
     * seen, and builds the record only after the structure ends.
     */
    override fun deserialize(decoder: Decoder): BestHour {
        val desc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        // Bit values per element: weekday 1, hour 2, orders 4, average_check 8.
        var seen = 0
        var weekday = 0
        var hour = 0
        var orders = 0
        var averageCheck = 0.0
        var shouldContinue = true
        while (shouldContinue) {
            // -1 is the decoder's end-of-structure signal; any index outside 0 to 3 throws
            // UnknownFieldException.
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 ->
                    shouldContinue = false
                0 -> {
                    weekday = input.decodeIntElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    hour = input.decodeIntElement(desc, 1)
                    seen = seen or 2
                }
                2 -> {
                    orders = input.decodeIntElement(desc, 2)
                    seen = seen or 4
                }
                3 -> {
                    averageCheck = input.decodeDoubleElement(desc, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // seen must match the complete mask of 15 before the record is built.
        if (seen != 15) throwMissingFieldException(seen, 15, desc)
        // Example: input lacking average_check ends with seen = 1 or 2 or 4 = 7, so the check
        // above throws before this point and the zero starting values never reach a BestHour.
        return BestHour(
            weekday,
            hour,
            orders,
            averageCheck,
        )
    }

    /**
     * The order must match the element indices 0 to 3 in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Int.serializer(),
        Int.serializer(),
        Double.serializer(),
    )
}

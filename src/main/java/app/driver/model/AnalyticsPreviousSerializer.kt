/*
 * Converts AnalyticsPrevious to and from a structured format by hand, element by element: an Int
 * count of orders and four Double amounts. The descriptor fixes each element's wire name and
 * index. serialize, deserialize and childSerializers all address elements through those same
 * indices. Writing leaves out any element equal to zero unless the format asks for defaults, and
 * reading puts zero back for any element missing from the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AnalyticsPreviousSerializer : GeneratedSerializer<AnalyticsPrevious> {
    /**
     * The order of the addElement calls sets the indices, from orders at 0 to average_check at 4,
     * and every call below depends on it; the true flag marks each element optional, so input may
     * leave it out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.AnalyticsPrevious", AnalyticsPreviousSerializer, 5).also {
        it.addElement("orders", true)
        it.addElement("revenue", true)
        it.addElement("net_income", true)
        it.addElement("revenue_per_hour", true)
        it.addElement("average_check", true)
    }

    override fun serialize(encoder: Encoder, value: AnalyticsPrevious) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        var flag = output.shouldEncodeElementDefault(serialDesc, 0)
        if (flag || value.orders != 0) {
            output.encodeIntElement(serialDesc, 0, value.orders)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 1)
        // compareTo is used instead of != for doubles: -0.0 compares below 0.0 and NaN compares
        // above it, so both are written, while exactly 0.0 is skipped.
        if (flag || value.revenue.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 1, value.revenue)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 2)
        if (flag || value.netIncome.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 2, value.netIncome)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 3)
        if (flag || value.revenuePerHour.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 3, value.revenuePerHour)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 4)
        if (flag || value.averageCheck.compareTo(0.0) != 0) {
            output.encodeDoubleElement(serialDesc, 4, value.averageCheck)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): AnalyticsPrevious {
        val serialDesc = descriptor
        val input = decoder.run { beginStructure(serialDesc) }
        // seen is a bitmask in which bit i is set once element i has been read; for example, input
        // with only orders and net_income leaves seen = 0b00101 = 5.
        var seen: kotlin.Int = 0
        var orders: kotlin.Int = 0
        var revenue: kotlin.Double = 0.0
        var netIncome: kotlin.Double = 0.0
        var revenuePerHour: kotlin.Double = 0.0
        var averageCheck: kotlin.Double = 0.0
        var next = 0
        // The loop runs until decodeElementIndex returns -1, which means the structure has no more
        // elements; any index above 4 throws UnknownFieldException.
        while (next != -1) {
            when (input.decodeElementIndex(serialDesc).also { next = it; next }) {
                -1 -> Unit
                0 -> {
                    orders = input.decodeIntElement(serialDesc, 0)
                    seen = (1 shl 0) or seen
                }
                1 -> {
                    revenue = input.decodeDoubleElement(serialDesc, 1)
                    seen = (1 shl 1) or seen
                }
                2 -> {
                    netIncome = input.decodeDoubleElement(serialDesc, 2)
                    seen = (1 shl 2) or seen
                }
                3 -> {
                    revenuePerHour = input.decodeDoubleElement(serialDesc, 3)
                    seen = (1 shl 3) or seen
                }
                4 -> {
                    averageCheck = input.decodeDoubleElement(serialDesc, 4)
                    seen = (1 shl 4) or seen
                }
                else -> throw UnknownFieldException(next)
            }
        }
        // endStructure runs before the object is built, and every element whose bit is clear falls
        // back to zero, so in the example above revenue, revenuePerHour and averageCheck become
        // 0.0.
        return input.run {
            endStructure(serialDesc)
            AnalyticsPrevious(
                orders         = if(seen and (1 shl 0) == 0) 0 else orders,
                revenue        = if(seen and (1 shl 1) == 0) 0.0 else revenue,
                netIncome      = if(seen and (1 shl 2) == 0) 0.0 else netIncome,
                revenuePerHour = if(seen and (1 shl 3) == 0) 0.0 else revenuePerHour,
                averageCheck   = if(seen and (1 shl 4) == 0) 0.0 else averageCheck
            )
        }
    }

    /**
     * Same order as the descriptor elements: Int for index 0, then Double for indices 1 to 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer())
    }
}

/*
 * Reads and writes DriverExpenses as a structure of three optional elements. period and groups use
 * the serializers from DriverExpenses.childSerializers, and paid_out is a plain double. Decoding
 * records which elements arrived in bitMask0 and hands that mask, together with the raw locals, to
 * the DriverExpenses constructor instead of substituting defaults here. Encoding leaves out a
 * period equal to Period.MONTH, an empty groups list or a zero paidOut, unless the encoder asks
 * for defaults. The index order 0, 1, 2 is shared by the descriptor, both loops and
 * childSerializers.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object DriverExpensesSerializer : GeneratedSerializer<DriverExpenses> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.DriverExpenses") {
            element("period", DriverExpenses.childSerializers[0].descriptor, isOptional = true)
            element("groups", DriverExpenses.childSerializers[1].descriptor, isOptional = true)
            element("paid_out", Double.serializer().descriptor, isOptional = true)
        }

    /**
     * Example: input with only paid_out 12.5 yields bitMask0 4, local0 and local1 still null, and
     * local2 12.5.
     */
    override fun deserialize(decoder: Decoder): DriverExpenses {
        var bitMask0 = 0
        var local0: Period? = null
        var local1: List<app.driver.model.ExpenseGroup>? = null
        var local2 = 0.0
        val reader = decoder.beginStructure(descriptor)
        val format = DriverExpenses.childSerializers
        var done = false
        while (!done) {
            val idx = reader.decodeElementIndex(descriptor)
            when {
                idx == -1 -> done = true
                idx == 0 -> {
                    // The previous local is passed back in, so a repeated period key is decoded
                    // with the earlier value available.
                    local0 = reader.decodeSerializableElement(descriptor, 0, format[0], local0) as Period?
                    bitMask0 = bitMask0 or 1
                }
                idx == 1 -> {
                    local1 = reader.decodeSerializableElement(descriptor, 1, format[1], local1) as List<app.driver.model.ExpenseGroup>?
                    bitMask0 = bitMask0 or 2
                }
                idx == 2 -> {
                    local2 = reader.decodeDoubleElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        reader.endStructure(descriptor)
        // The mask comes first. period and groups arrive as null here whenever their bits are
        // clear.
        return DriverExpenses(
            bitMask0,
            local0,
            local1,
            local2,
        )
    }

    override fun serialize(encoder: Encoder, value: DriverExpenses) {
        val endpoint = encoder.beginStructure(descriptor)
        val format = DriverExpenses.childSerializers
        // A period of MONTH is left out when defaults are not requested, and so is an empty groups
        // list below.
        if (endpoint.shouldEncodeElementDefault(descriptor, 0) || value.period != Period.MONTH) {
            endpoint.encodeSerializableElement(descriptor, 0, format[0] as KSerializer<Any?>, value.period)
        }
        if (endpoint.shouldEncodeElementDefault(descriptor, 1) || value.groups != emptyList<app.driver.model.ExpenseGroup>()) {
            endpoint.encodeSerializableElement(descriptor, 1, format[1] as KSerializer<Any?>, value.groups)
        }
        // compareTo is used rather than !=, so a paidOut of -0.0 compares unequal to 0.0 and is
        // written, while exactly 0.0 is left out.
        if (endpoint.shouldEncodeElementDefault(descriptor, 2) || value.paidOut.compareTo(0.0) != 0) {
            endpoint.encodeDoubleElement(descriptor, 2, value.paidOut)
        }
        endpoint.endStructure(descriptor)
    }

    /**
     * Returns the serializers in descriptor order 0..2, with the double serializer for paid_out
     * last.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val format = DriverExpenses.childSerializers
        return arrayOf(format[0], format[1], Double.serializer())
    }
}

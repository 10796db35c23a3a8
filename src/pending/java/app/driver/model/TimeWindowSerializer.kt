/*
 * Converts TimeWindow between the app's codec types and the model. It covers two required Int
 * hours, two non-null Doubles, an Int count and two nullable Doubles. deserialize reads elements
 * by index into slots and a presence mask, then builds TimeWindow with named arguments. serialize
 * always writes from_hour and to_hour, and writes each other element only when it is non-default
 * or defaults are requested. The element order in the descriptor sets the indices used in both
 * directions and in childSerializers.
 */
package app.driver.model

import codec.reader.ValueSource
import app.core.Encoder
import app.descriptors.Descriptor
import app.errors.KSerializer
import app.errors.MissingFieldException
import app.model.DoubleSerializer
import app.model.GeneratedSerializer
import app.model.IntSerializer
import app.model.PluginGeneratedSerialDescriptor
import app.ui.screens.UiHelpers

object TimeWindowSerializer : GeneratedSerializer<TimeWindow> {
    override fun deserialize(decoder: ValueSource): TimeWindow {
        val desc0 = descriptor
        val bs0 = decoder.childOf(desc0)
        // Bits 0x1..0x40 mark elements 0..6; a window with only from_hour, to_hour and orders
        // present gives 0x1 or 0x2 or 0x10 = 0x13.
        var seen0 = 0
        var f0 = 0
        var f1 = 0
        var f2 = 0.0
        var f3 = 0.0
        var f4 = 0
        // per_hour and rest_per_hour are the nullable slots and start at null; the other slots
        // start at 0 or 0.0.
        var f5: Double? = null
        var f6: Double? = null
        l@ while (true) {
            when (val stepDeserialize = bs0.readSize(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.readInt(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.readInt(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    f2 = bs0.readDouble(desc0, 2)
                    seen0 = seen0 or 0x4
                }
                3 -> {
                    f3 = bs0.readDouble(desc0, 3)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    f4 = bs0.readInt(desc0, 4)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    // Nullable doubles are read through readObject with DoubleSerializer and the
                    // slot's current value, rather than through readDouble.
                    f5 = bs0.readObject(desc0, 5, DoubleSerializer, f5)
                    seen0 = seen0 or 0x20
                }
                6 -> {
                    f6 = bs0.readObject(desc0, 6, DoubleSerializer, f6)
                    seen0 = seen0 or 0x40
                }
                else -> throw MissingFieldException(stepDeserialize)
            }
        }
        bs0.skip(desc0)
        return TimeWindow(
            seen0 = seen0,
            from_hour = f0,
            to_hour = f1,
            average_check = f2,
            rest_average_check = f3,
            orders = f4,
            per_hour = f5,
            rest_per_hour = f6
        )
    }

    override fun serialize(encoder: Encoder, value: TimeWindow) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // from_hour and to_hour are written unconditionally, so even a 0 hour appears in the
        // output; both are non-optional in the descriptor.
        bss0.encodeIntElement(0, value.from_hour, desc1)
        bss0.encodeIntElement(1, value.to_hour, desc1)
        // A zero average is omitted by default: average_check 0.0 writes nothing, while 12.5
        // writes the element.
        if (bss0.shouldEncodeElementDefault(desc1) || value.average_check.compareTo(0.0) != 0) {
            bss0.encodeDoubleElement(desc1, 2, value.average_check)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.rest_average_check.compareTo(0.0) != 0) {
            bss0.encodeDoubleElement(desc1, 3, value.rest_average_check)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.orders != 0) {
            bss0.encodeIntElement(4, value.orders, desc1)
        }
        // Only null counts as the default here. A rate of 0.0 is non-null and is still written, so
        // absent and zero rates stay distinct in the output.
        if (bss0.shouldEncodeElementDefault(desc1) || value.per_hour != null) {
            bss0.encodeNullableSerializableElement(desc1, 5, DoubleSerializer, value.per_hour)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.rest_per_hour != null) {
            bss0.encodeNullableSerializableElement(desc1, 6, DoubleSerializer, value.rest_per_hour)
        }
        bss0.endStructure(desc1)
    }

    /**
     * Order matches descriptor indices 0..6; only the two nullable rates are wrapped by
     * UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<Any>> = arrayOf(
        IntSerializer as KSerializer<Any>,
        IntSerializer as KSerializer<Any>,
        DoubleSerializer as KSerializer<Any>,
        DoubleSerializer as KSerializer<Any>,
        IntSerializer as KSerializer<Any>,
        UiHelpers.ensureSafe(DoubleSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(DoubleSerializer as KSerializer<Any>),
    )

    /**
     * from_hour and to_hour are the only elements added with the optional flag false.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.TimeWindow", TimeWindowSerializer, 7).apply {
        addElement("from_hour", false)
        addElement("to_hour", false)
        addElement("average_check", true)
        addElement("rest_average_check", true)
        addElement("orders", true)
        addElement("per_hour", true)
        addElement("rest_per_hour", true)
    }
}

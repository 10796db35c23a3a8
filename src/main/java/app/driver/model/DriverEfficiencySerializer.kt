/*
 * Converts between the driver efficiency metrics and a serialized structure of eleven named
 * fields: one order count and ten decimal figures. The descriptor fixes each field's name and
 * index, and childSerializers gives their types in that same index order. deserialize and
 * serialize address fields only by those indexes, so all three must be changed together. Reading
 * collects whatever fields arrive, records which ones came in a bit mask and passes the mask with
 * the values to the constructor. Writing leaves out fields that hold zero unless the format asks
 * for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization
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

object DriverEfficiencySerializer : GeneratedSerializer<DriverEfficiency> {
    /**
     * All eleven elements are optional, so input may omit any of them, and a missing one keeps the
     * zero set up in deserialize. The index order here is the order used by every decode and
     * encode call below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverEfficiency", this, 11).apply { addElement("orders", isOptional = true); addElement("busy_hours", isOptional = true); addElement("revenue_per_busy_hour", isOptional = true); addElement("average_speed_kmh", isOptional = true); addElement("average_pickup_minutes", isOptional = true); addElement("utilization", isOptional = true); addElement("night_share", isOptional = true); addElement("airport_share", isOptional = true); addElement("lower_tariff_share", isOptional = true); addElement("center_share", isOptional = true); addElement("online_hours_per_day", isOptional = true) }
    /**
     * Position k must be the serializer for element k: index 0 is the Int order count, and indexes
     * 1 to 10 are Doubles.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer())
    override fun deserialize(decoder: Decoder): DriverEfficiency {
        val input = decoder.beginStructure(descriptor)

        // Bit k is set when element k is read, from 0x1 for index 0 up to 0x400 for index 10. For
        // example, input with only orders and utilization yields 0x1 or 0x20 = 0x21.
        var seen = 0
        var orders = 0
        var busy_hours = 0.0
        var revenue_per_busy_hour = 0.0
        var average_speed_kmh = 0.0
        var average_pickup_minutes = 0.0
        var utilization = 0.0
        var night_share = 0.0
        var airport_share = 0.0
        var lower_tariff_share = 0.0
        var center_share = 0.0
        var online_hours_per_day = 0.0
        var cursor = 1
        // Loops until the decoder reports -1, meaning no more fields. Fields may arrive in any
        // order, and an index outside 0 to 10 raises UnknownFieldException.
        while (cursor != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> cursor = 0
                0 -> { orders = input.decodeIntElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { busy_hours = input.decodeDoubleElement(descriptor, 1); seen = seen or 0x2 }
                2 -> { revenue_per_busy_hour = input.decodeDoubleElement(descriptor, 2); seen = seen or 0x4 }
                3 -> { average_speed_kmh = input.decodeDoubleElement(descriptor, 3); seen = seen or 0x8 }
                4 -> { average_pickup_minutes = input.decodeDoubleElement(descriptor, 4); seen = seen or 0x10 }
                5 -> { utilization = input.decodeDoubleElement(descriptor, 5); seen = seen or 0x20 }
                6 -> { night_share = input.decodeDoubleElement(descriptor, 6); seen = seen or 0x40 }
                7 -> { airport_share = input.decodeDoubleElement(descriptor, 7); seen = seen or 0x80 }
                8 -> { lower_tariff_share = input.decodeDoubleElement(descriptor, 8); seen = seen or 0x100 }
                9 -> { center_share = input.decodeDoubleElement(descriptor, 9); seen = seen or 0x200 }
                10 -> { online_hours_per_day = input.decodeDoubleElement(descriptor, 10); seen = seen or 0x400 }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // The mask goes first, followed by the values in descriptor index order; fields that never
        // arrived are passed as their zero starting values.
        return DriverEfficiency(seen, orders, busy_hours, revenue_per_busy_hour, average_speed_kmh, average_pickup_minutes, utilization, night_share, airport_share, lower_tariff_share, center_share, online_hours_per_day)
    }

    override fun serialize(encoder: Encoder, value: DriverEfficiency) {
        val output = encoder.beginStructure(descriptor)

        // A field is written when the format asks for defaults or when its value differs from
        // zero. With neither, an all-zero value encodes as an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.orders != 0) output.encodeIntElement(descriptor, 0, value.orders)
        // compareTo is used instead of ==, so -0.0 counts as different from 0.0 and is written.
        // NaN compares greater than 0.0, so it is written too.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.busyHours.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 1, value.busyHours)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.revenuePerBusyHour.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 2, value.revenuePerBusyHour)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.averageSpeedKmh.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 3, value.averageSpeedKmh)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.averagePickupMinutes.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 4, value.averagePickupMinutes)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.utilization.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 5, value.utilization)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.nightShare.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 6, value.nightShare)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.airportShare.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 7, value.airportShare)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.lowerTariffShare.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 8, value.lowerTariffShare)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.centerShare.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 9, value.centerShare)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.onlineHoursPerDay.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 10, value.onlineHoursPerDay)

        output.endStructure(descriptor)
    }
}

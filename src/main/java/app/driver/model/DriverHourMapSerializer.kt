/*
 * Writes and reads DriverHourMap as a six-element structure keyed by the snake_case names.
 * serialize emits each element only when it differs from its default or the format asks for
 * defaults. deserialize fills locals as elements arrive, sets one mask bit per element and passes
 * the mask to DriverHourMap's mask constructor. The list serializer for cells comes from
 * DriverHourMap's companion, so both objects share one instance of it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object DriverHourMapSerializer : GeneratedSerializer<DriverHourMap> {
    /**
     * These names are the wire keys and must match the SerialName values on DriverHourMap; their
     * positions give the indexes 0 to 5.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverHourMap", this, 6).apply {
        addElement("cells", true)
        addElement("best_hour", true)
        addElement("days_covered", true)
        addElement("best_window", true)
        addElement("best_weekday", true)
        addElement("tariff", true)
    }

    /**
     * Index 0 holds the cells list serializer; the other slots are null and are never read here.
     */
    private val cachedChildSerializers = DriverHourMap.cachedChildSerializers

    /**
     * The !! depends on slot 0 of the shared array being filled.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(cachedChildSerializers[0]!!, BestHourSerializer.nullable, Int.serializer(), TimeWindow.serializer().nullable, Int.serializer().nullable, String.serializer().nullable)

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: DriverHourMap) {
        val descriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // != compares structurally, so an empty list of any implementation counts as the default
        // and is left out.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.cells != emptyList<HourCell>()) composite.encodeSerializableElement(descriptor, 0, cachedChildSerializers[0] as KSerializer<List<HourCell>>, value.cells)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.bestHour != null) composite.encodeNullableSerializableElement(descriptor, 1, BestHourSerializer, value.bestHour)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.daysCovered != 0) composite.encodeIntElement(descriptor, 2, value.daysCovered)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.bestWindow != null) composite.encodeNullableSerializableElement(descriptor, 3, TimeWindow.serializer(), value.bestWindow)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.bestWeekday != null) composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.bestWeekday)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.tariff != null) composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.tariff)
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): DriverHourMap {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Starts null, not empty; the constructor reads it only when bit 1 is set and otherwise
        // uses emptyList.
        var cells: List<HourCell>? = null
        var bestHour: BestHour? = null
        var bestWindow: TimeWindow? = null
        var bestWeekday: Int? = null
        var tariff: String? = null
        var daysCovered = 0
        // Bits 1, 2, 4, 8, 16 and 32 stand for indexes 0 to 5; input with only best_hour and
        // tariff gives 2 plus 32, a mask of 34.
        var seenMask = 0
        var done = true
        while (done) {
            val decodeIndex: Int = composite.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> done = false
                0 -> {
                    // The cast is unchecked; slot 0 holds ListSerializer(HourCellSerializer),
                    // which matches List<HourCell>. The previous value is passed as the old-value
                    // argument.
                    cells = composite.decodeSerializableElement(descriptor, 0, cachedChildSerializers[0] as KSerializer<List<HourCell>>, cells)
                    seenMask = seenMask or 1
                }
                1 -> {
                    bestHour = composite.decodeNullableSerializableElement(descriptor, 1, BestHourSerializer, bestHour)
                    seenMask = seenMask or 2
                }
                2 -> {
                    daysCovered = composite.decodeIntElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    bestWindow = composite.decodeNullableSerializableElement(descriptor, 3, TimeWindow.serializer(), bestWindow)
                    seenMask = seenMask or 8
                }
                4 -> {
                    bestWeekday = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), bestWeekday)
                    seenMask = seenMask or 16
                }
                5 -> {
                    tariff = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), tariff)
                    seenMask = seenMask or 32
                }
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        composite.endStructure(descriptor)
        // Elements absent from input keep their defaults because their mask bits stay clear; a
        // best_weekday sent as an explicit null sets bit 16 and stays null.
        return DriverHourMap(seenMask, cells, bestHour, daysCovered, bestWindow, bestWeekday, tariff)
    }
}

/*
 * Converts DriverInsights to and from kotlinx.serialization formats using ten optional elements.
 * Each element is written under a wire name that can differ from its property, such as enough for
 * sufficientData and hint for narrative. Serializers for indexes 0, 3 and 7 come from
 * DriverInsights.childSerializers, so the descriptor, that shared array and the encode and decode
 * branches must keep the same index order. Decoding collects elements in any order into nullable
 * locals and a bit mask. Encoding leaves out each element that still holds its default unless the
 * format asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object DriverInsightsSerializer : GeneratedSerializer<DriverInsights> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverInsights", this, 10).apply {
            // All elements are optional, so an empty object is valid input; renaming a string here
            // changes the key on the wire, not the property.
            addElement("period", true)
            addElement("tariff", true)
            addElement("efficiency", true)
            addElement("pickup", true)
            addElement("net_per_hour", true)
            addElement("speed", true)
            addElement("average_check", true)
            addElement("insights", true)
            addElement("enough", true)
            addElement("hint", true)
        }

    /**
     * The shared array is typed with star projections, so index 3 is cast to KSerializer<Any> to
     * allow the nullable wrapper. Decode results below are cast back to their types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = DriverInsights.childSerializers
        return arrayOf(
            serializers[0],
            String.serializer().nullable,
            DriverEfficiencySerializer.nullable,
            (serializers[3] as KSerializer<Any>).nullable,
            InsightBenchmarkSerializer.nullable,
            InsightBenchmarkSerializer.nullable,
            InsightBenchmarkSerializer.nullable,
            serializers[7],
            Boolean.serializer(),
            String.serializer().nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: DriverInsights) {
        val serial = descriptor
        val output = encoder.beginStructure(serial)
        val serializers = DriverInsights.childSerializers
        output.run {
            // period is left out when it equals Period.WEEK, and the daily list is left out when
            // it equals an empty list by value.
            if (shouldEncodeElementDefault(serial, 0) || value.period != Period.WEEK) {
                encodeSerializableElement(serial, 0, serializers[0] as KSerializer<Period>, value.period)
            }
            if (shouldEncodeElementDefault(serial, 1) || value.tariffClass != null) {
                encodeNullableSerializableElement(serial, 1, String.serializer(), value.tariffClass)
            }
            if (shouldEncodeElementDefault(serial, 2) || value.efficiency != null) {
                encodeNullableSerializableElement(serial, 2, DriverEfficiencySerializer, value.efficiency)
            }
            if (shouldEncodeElementDefault(serial, 3) || value.pickupPredictor != null) {
                encodeNullableSerializableElement(serial, 3, serializers[3] as KSerializer<List<ChartPoint>>, value.pickupPredictor)
            }
            if (shouldEncodeElementDefault(serial, 4) || value.netPerHour != null) {
                // The three benchmark elements share InsightBenchmarkSerializer, and each is
                // skipped when null.
                encodeNullableSerializableElement(serial, 4, InsightBenchmarkSerializer, value.netPerHour)
            }
            if (shouldEncodeElementDefault(serial, 5) || value.speedComparison != null) {
                encodeNullableSerializableElement(serial, 5, InsightBenchmarkSerializer, value.speedComparison)
            }
            if (shouldEncodeElementDefault(serial, 6) || value.averageCheck != null) {
                encodeNullableSerializableElement(serial, 6, InsightBenchmarkSerializer, value.averageCheck)
            }
            if (shouldEncodeElementDefault(serial, 7) || value.dailyInsights != emptyList<String>()) {
                encodeSerializableElement(serial, 7, serializers[7] as KSerializer<List<String>>, value.dailyInsights)
            }
            // sufficientData is written only when true, or when defaults are requested.
            if (shouldEncodeElementDefault(serial, 8) || value.sufficientData) {
                encodeBooleanElement(serial, 8, value.sufficientData)
            }
            if (shouldEncodeElementDefault(serial, 9) || value.narrative != null) {
                encodeNullableSerializableElement(serial, 9, String.serializer(), value.narrative)
            }
            // endStructure runs inside the run block after every element, closing the structure
            // that beginStructure opened.
            endStructure(serial)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): DriverInsights {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = DriverInsights.childSerializers
        var narrative: String? = null
        // period and dailyInsights start as null rather than a default value, so when either is
        // absent the constructor receives null together with a cleared bit 1 or 0x80.
        var period: Period? = null
        var tariffClass: String? = null
        var efficiency: DriverEfficiency? = null
        var pickupPredictor: List<ChartPoint>? = null
        var netPerHour: InsightBenchmark? = null
        var speedComparison: InsightBenchmark? = null
        var averageCheck: InsightBenchmark? = null
        var dailyInsights: List<String>? = null
        var readMore = true
        // fields — маска прочитанных элементов
        var fields = 0
        var sufficientData = false
        // Reads until -1, and each index sets one bit. Input with period, enough and hint gives
        // 1|0x100|0x200 = 0x301, and any index outside 0 to 9 throws UnknownFieldException.
        while (readMore) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> readMore = false
                0 -> {
                    period = input.decodeSerializableElement(descriptor, 0, serializers[0], period) as Period?
                    fields = fields or 1
                }
                1 -> {
                    // Each nullable element passes its current local to the decoder as the
                    // previous value.
                    tariffClass = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), tariffClass)
                    fields = fields or 2
                }
                2 -> {
                    efficiency = input.decodeNullableSerializableElement(descriptor, 2, DriverEfficiencySerializer, efficiency)
                    fields = fields or 4
                }
                3 -> {
                    pickupPredictor = input.decodeNullableSerializableElement(descriptor, 3, serializers[3], pickupPredictor) as List<ChartPoint>?
                    fields = fields or 8
                }
                4 -> {
                    netPerHour = input.decodeNullableSerializableElement(descriptor, 4, InsightBenchmarkSerializer, netPerHour)
                    fields = fields or 0x10
                }
                5 -> {
                    speedComparison = input.decodeNullableSerializableElement(descriptor, 5, InsightBenchmarkSerializer, speedComparison)
                    fields = fields or 0x20
                }
                6 -> {
                    averageCheck = input.decodeNullableSerializableElement(descriptor, 6, InsightBenchmarkSerializer, averageCheck)
                    fields = fields or 0x40
                }
                7 -> {
                    dailyInsights = input.decodeSerializableElement(descriptor, 7, serializers[7], dailyInsights) as List<String>?
                    fields = fields or 0x80
                }
                8 -> {
                    // A missing enough element leaves sufficientData false, the same value
                    // serialize skips.
                    sufficientData = input.decodeBooleanElement(descriptor, 8)
                    fields = fields or 0x100
                }
                9 -> {
                    narrative = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), narrative)
                    fields = fields or 0x200
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)

        // Arguments follow the element order, with the mask first, so the constructor receives
        // which of the ten elements appeared.
        return DriverInsights(
            fields,
            period,
            tariffClass,
            efficiency,
            pickupPredictor,
            netPerHour,
            speedComparison,
            averageCheck,
            dailyInsights,
            sufficientData,
            narrative,
        )
    }

}

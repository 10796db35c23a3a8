/*
 * Writes and reads InsightBenchmark as a six-element structure. Doubles and ints are left out when
 * zero, and the nullable rank and scope when null, unless the format asks for defaults.
 * deserialize loops over element indexes in whatever order the input gives them and records a bit
 * for each element seen. It then passes the mask with the decoded values to InsightBenchmark's
 * mask constructor.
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
public object InsightBenchmarkSerializer : GeneratedSerializer<InsightBenchmark> {
    /**
     * park_median is the only name that differs from its Kotlin property; indexes 0 to 5 follow
     * this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.InsightBenchmark", this, 6).apply {
        addElement("driver", true)
        addElement("park_median", true)
        addElement("percentile", true)
        addElement("drivers", true)
        addElement("rank", true)
        addElement("scope", true)
    }

    /**
     * rank and scope get nullable serializers because their properties accept null; the others are
     * plain.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Double.serializer(), Double.serializer(), Int.serializer(), Int.serializer(), Int.serializer().nullable, String.serializer().nullable)

    override fun serialize(encoder: Encoder, value: InsightBenchmark) {
        val descriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // A driver value of -0.0 is written, since compareTo ranks it below 0.0; exactly 0.0 is
        // skipped.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.driver.compareTo(0.0) != 0) composite.encodeDoubleElement(descriptor, 0, value.driver)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.parkMedian.compareTo(0.0) != 0) composite.encodeDoubleElement(descriptor, 1, value.parkMedian)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.percentile != 0) composite.encodeIntElement(descriptor, 2, value.percentile)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.drivers != 0) composite.encodeIntElement(descriptor, 3, value.drivers)
        // Skipped when null, so an absent rank and an explicit null look the same on the wire
        // unless defaults are encoded.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.rank != null) composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.rank)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.scope != null) composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.scope)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): InsightBenchmark {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var driver = 0.0
        var parkMedian = 0.0
        var percentile = 0
        var drivers = 0
        var rank: Int? = null
        var scope: String? = null
        // Bits 1, 2, 4, 8, 16 and 32 stand for driver, park_median, percentile, drivers, rank and
        // scope; input with only driver and rank gives 17.
        var seenMask = 0
        var done = true
        // decodeElementIndex returns -1 once the structure ends, which clears done and exits; any
        // other index outside 0 to 5 throws UnknownFieldException.
        while (done) {
            val decodeIndex: Int = composite.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> done = false
                0 -> {
                    driver = composite.decodeDoubleElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    parkMedian = composite.decodeDoubleElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    percentile = composite.decodeIntElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    drivers = composite.decodeIntElement(descriptor, 3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    // Passes the prior rank as the old value; a repeated key overwrites it.
                    rank = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), rank)
                    seenMask = seenMask or 16
                }
                5 -> {
                    scope = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), scope)
                    seenMask = seenMask or 32
                }
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        composite.endStructure(descriptor)
        // A repeated key sets the same bit again, so the mask tells only whether an element
        // appeared at all.
        return InsightBenchmark(seenMask, driver, parkMedian, percentile, drivers, rank, scope)
    }
}

/*
 * Converts AnalyticsSummary to and from a structure with thirteen snake_case keys. The descriptor
 * fixes each key's index, and childSerializers, deserialize and serialize must all use that same
 * index order, because the decoder reports positions rather than names. Decoding starts every
 * field at its default, overwrites whichever elements arrive and fills a missing period with
 * Period.SHIFT. Encoding skips any field equal to that same default unless the format asks for
 * defaults, so an omitted field decodes back to the value it had.
 */
package app.driver.model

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

/**
 * GeneratedSerializer and PluginGeneratedSerialDescriptor belong to the internal serialization
 * API, so using them needs this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object AnalyticsSummarySerializer : GeneratedSerializer<AnalyticsSummary> {
    /**
     * The element count passed here must equal the number of addElement calls. Passing the object
     * itself lets the descriptor get element serializers from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.AnalyticsSummary",
        AnalyticsSummarySerializer,
        13,
    ).also {
        // The true flag marks each key optional, so input without it is accepted and the field
        // keeps its starting value; the order of these calls defines indices 0 to 12.
        it.addElement("period", true)
        it.addElement("orders", true)
        it.addElement("revenue", true)
        it.addElement("average_check", true)
        it.addElement("mileage_km", true)
        it.addElement("revenue_per_km", true)
        it.addElement("supply_hours", true)
        it.addElement("revenue_per_hour", true)
        it.addElement("net_per_hour", true)
        it.addElement("net_income", true)
        it.addElement("earned_from_orders", true)
        it.addElement("operating_costs", true)
        it.addElement("previous", true)
    }

    /**
     * Entries line up with descriptor indices. Index 0 reuses the period serializer from
     * AnalyticsSummary.childSerializers, and indices 8 and 12 are nullable because
     * netPerHourServer and previous may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val cs = AnalyticsSummary.childSerializers
        return arrayOf<KSerializer<*>>(
            cs[0],
            Int.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            Double.serializer().nullable,
            Double.serializer(),
            Double.serializer(),
            Double.serializer(),
            AnalyticsPreviousSerializer.nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AnalyticsSummary {
        // Each local starts at the value its field takes when the key is absent, which is the same
        // default that serialize compares against.
        val cs = AnalyticsSummary.childSerializers
        var period: Period? = null
        var orders = 0
        var revenue = 0.0
        var averageCheck = 0.0
        var mileageKm = 0.0
        var revenuePerKm = 0.0
        var supplyHours = 0.0
        var revenuePerHour = 0.0
        var netPerHourServer: Double? = null
        var netIncome = 0.0
        var earnedFromOrders = 0.0
        var operatingCosts = 0.0
        var previous: AnalyticsPrevious? = null
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // decodeElementIndex yields the next element's index in arrival order and -1 once the
        // structure is exhausted; any index outside 0..12 ends decoding with
        // UnknownFieldException.
        outer@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@outer
                // The value decoded so far is passed as the previous value in case the same key
                // appears again.
                0 -> period = composite.decodeSerializableElement(descriptor, 0, cs[0] as KSerializer<Period>, period)
                1 -> orders = composite.decodeIntElement(descriptor, 1)
                2 -> revenue = composite.decodeDoubleElement(descriptor, 2)
                3 -> averageCheck = composite.decodeDoubleElement(descriptor, 3)
                4 -> mileageKm = composite.decodeDoubleElement(descriptor, 4)
                5 -> revenuePerKm = composite.decodeDoubleElement(descriptor, 5)
                6 -> supplyHours = composite.decodeDoubleElement(descriptor, 6)
                7 -> revenuePerHour = composite.decodeDoubleElement(descriptor, 7)
                8 -> netPerHourServer = composite.decodeNullableSerializableElement(descriptor, 8, Double.serializer(), netPerHourServer)
                9 -> netIncome = composite.decodeDoubleElement(descriptor, 9)
                10 -> earnedFromOrders = composite.decodeDoubleElement(descriptor, 10)
                11 -> operatingCosts = composite.decodeDoubleElement(descriptor, 11)
                12 -> previous = composite.decodeNullableSerializableElement(descriptor, 12, AnalyticsPreviousSerializer, previous)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Arguments are positional and follow the constructor order. Example: input holding only
        // orders 5 and revenue 1200.0 yields period SHIFT, orders 5 and revenue 1200.0, with
        // netPerHourServer and previous null and every other number 0.0.
        return AnalyticsSummary(period ?: Period.SHIFT, orders, revenue, averageCheck, mileageKm, revenuePerKm, supplyHours, revenuePerHour, netPerHourServer, netIncome, earnedFromOrders, operatingCosts, previous)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AnalyticsSummary) {
        val cs = AnalyticsSummary.childSerializers
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // Each element is written when the format requests defaults or the value differs from its
        // default. With defaults off, a summary with period SHIFT and orders 0 is written without
        // those two keys, and decoding restores them.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.period != Period.SHIFT) {
            composite.encodeSerializableElement(descriptor, 0, cs[0] as KSerializer<Period>, value.period)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.orders != 0) {
            composite.encodeIntElement(descriptor, 1, value.orders)
        }
        // A revenue of 0.0 is skipped. compareTo puts -0.0 below 0.0 and NaN above it, so both are
        // written and survive a round trip.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.revenue.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 2, value.revenue)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.averageCheck.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 3, value.averageCheck)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.mileageKm.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 4, value.mileageKm)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.revenuePerKm.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 5, value.revenuePerKm)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.supplyHours.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 6, value.supplyHours)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.revenuePerHour.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 7, value.revenuePerHour)
        }
        // A null netPerHourServer is left out unless defaults are requested, in which case an
        // explicit null is written.
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.netPerHourServer != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, Double.serializer(), value.netPerHourServer)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.netIncome.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 9, value.netIncome)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.earnedFromOrders.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 10, value.earnedFromOrders)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.operatingCosts.compareTo(0.0) != 0) {
            composite.encodeDoubleElement(descriptor, 11, value.operatingCosts)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.previous != null) {
            composite.encodeNullableSerializableElement(descriptor, 12, AnalyticsPreviousSerializer, value.previous)
        }
        composite.endStructure(descriptor)
    }
}

/*
 * Converts CashOrdersState to and from any kotlinx.serialization format through one descriptor
 * whose indices 0 to 2 link serialize, deserialize and childSerializers. serialize always writes
 * enabled, and writes balance_limit and today_count only when they differ from zero or the encoder
 * asks for defaults. deserialize reads keys until the decoder signals the end, then builds the
 * state from locals that keep their starting values for absent keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CashOrdersStateSerializer : GeneratedSerializer<CashOrdersState> {
    /**
     * The third argument is the element count, and each addElement takes the next index; enabled
     * is the one element not flagged optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CashOrdersState", this, 3).apply {
            addElement("enabled", false)
            addElement("balance_limit", true)
            addElement("today_count", true)
        }

    override fun serialize(encoder: Encoder, value: CashOrdersState) {
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.enabled)
        // compareTo rather than == makes -0.0 count as different from 0.0, so it is written, while
        // a plain 0.0 is left out unless the encoder asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.balanceLimit.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 1, value.balanceLimit)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.todayCount != 0) {
            output.encodeIntElement(descriptor, 2, value.todayCount)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CashOrdersState {
        val input = decoder.beginStructure(descriptor)
        // Locals start at the defaults serialize leaves out, so a missing key decodes to false,
        // 0.0 or 0; if the decoder yields an index twice, the later read overwrites the earlier
        // one.
        var enabled = false
        var balanceLimit = 0.0
        var todayCount = 0
        var done = false
        while (!done) {
            // Keys may come in either order. Any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> enabled = input.decodeBooleanElement(descriptor, 0)
                1 -> balanceLimit = input.decodeDoubleElement(descriptor, 1)
                2 -> todayCount = input.decodeIntElement(descriptor, 2)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return CashOrdersState(
            0x7,
            enabled,
            balanceLimit,
            todayCount,
        )
    }

    /**
     * The order must match descriptor indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), Double.serializer(), Int.serializer())
}

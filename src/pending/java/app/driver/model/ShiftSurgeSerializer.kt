/*
 * Reads and writes ShiftSurge, whose three doubles value, legend_min and legend_max are required
 * and whose zones list is optional. deserialize takes the elements in any order, sets bit 1 shl
 * index for each one read, and passes the mask and values to the class's mask-taking constructor.
 * serialize writes the three doubles every time, and writes the list only when it is non-empty or
 * defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ShiftSurgeSerializer : GeneratedSerializer<ShiftSurge> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ShiftSurge", this, 4).apply {
            addElement("value", false)
            addElement("legend_min", false)
            addElement("legend_max", false)
            addElement("zones", true)
        }

    /**
     * The list serializer at index 3 is used unwrapped, matching the non-nullable decode of zones
     * below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val listDeser = ShiftSurge.serializers[3]
        return arrayOf(DoubleSerializer, DoubleSerializer, DoubleSerializer, listDeser)
    }

    override fun deserialize(decoder: Decoder): ShiftSurge {
        val d = decoder.beginStructure(descriptor)
        var bit = 0
        val deserializers = ShiftSurge.serializers
        var f0 = 0.0
        var f1 = 0.0
        var f2 = 0.0
        var f3: List<*>? = null
        var k = true
        while (k) {
            val i = d.decodeElementIndex(descriptor)
            // An input with all four elements sets 1 + 2 + 4 + 8 = 15, and one missing only zones
            // gives 7; any other index throws UnknownFieldException.
            when (i) {
                -1 -> k = false
                0 -> {
                    f0 = d.decodeDoubleElement(descriptor, 0)
                    bit = bit or 1
                }

                1 -> {
                    f1 = d.decodeDoubleElement(descriptor, 1)
                    bit = bit or 2
                }

                2 -> {
                    f2 = d.decodeDoubleElement(descriptor, 2)
                    bit = bit or 4
                }

                3 -> {
                    f3 = d.decodeSerializableElement(descriptor, 3, deserializers[3], f3) as List<*>?
                    bit = bit or 8
                }

                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // bit marks the fields read, so the constructor checks required ones and fills in defaults
        return ShiftSurge(bit, f0, f1, f2, f3)
    }

    override fun serialize(encoder: Encoder, value: ShiftSurge) {
        val e = encoder.beginStructure(descriptor)
        // The three required doubles are written with no default check, so even 0.0 appears in the
        // output.
        e.encodeDoubleElement(descriptor, 0, value.value)
        e.encodeDoubleElement(descriptor, 1, value.legendMin)
        e.encodeDoubleElement(descriptor, 2, value.legendMax)
        val c3 = e.shouldEncodeElementDefault(descriptor)
        // Any empty list equals emptyList(), so zones is left out whenever it has no entries,
        // whatever List implementation holds it.
        if (c3 || value.zones != emptyList<Any>()) e.encodeSerializableElement(descriptor, 3, ShiftSurge.serializers[3], value.zones)
        e.endStructure(descriptor)
    }
}

/*
 * Converts a legend item made of two text fields, tier and title, to and from a serialized
 * structure. The descriptor marks both fields as required, and serialize always writes both.
 * Reading accepts the fields in any order, records which ones arrived in a mask, and hands the
 * mask and the two possibly null strings to the constructor.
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

object CarReturnLegendItemSerializer : GeneratedSerializer<CarReturnLegendItem> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnLegendItem", this, 2).apply { addElement("tier"); addElement("title") }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())
    override fun deserialize(decoder: Decoder): CarReturnLegendItem {
        val input = decoder.beginStructure(descriptor)

        var seen = 0
        // Both fields start as null, so a field absent from input reaches the constructor as null.
        // Bit 0x1 marks tier as read, and 0x2 marks title.
        var tier: String? = null
        var title: String? = null
        var cursor = 1
        while (cursor != 0) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> cursor = 0
                0 -> { tier = input.decodeStringElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { title = input.decodeStringElement(descriptor, 1); seen = seen or 0x2 }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // The mask sits between tier and title in this call, so it must follow the constructor's
        // parameter order.
        return CarReturnLegendItem(tier, seen, title)
    }

    override fun serialize(encoder: Encoder, value: CarReturnLegendItem) {
        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.tier)
        output.encodeStringElement(descriptor, 1, value.title)

        output.endStructure(descriptor)
    }
}

/*
 * Converts ChargeItem to and from kotlinx.serialization formats using three optional elements,
 * type, title and amount. They are addressed by indexes 0 to 2 in the descriptor, in
 * childSerializers and in both methods alike. Decoding accepts elements in any order, keeps empty
 * strings and 0.0 for what is missing, and records what it saw in a bit mask. Encoding skips any
 * element still at that value unless the format asks for defaults.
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
object ChargeItemSerializer : GeneratedSerializer<ChargeItem> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ChargeItem", this, 3).apply {
            addElement("type", true)
            addElement("title", true)
            addElement("amount", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): ChargeItem {
        val descriptor = this.descriptor
        val ss = decoder.beginStructure(descriptor)
        // fields — маска прочитанных элементов
        var fields = 0
        var type: String = ""
        var title: String = ""
        var amount: Double = 0.0

        var readMore = true
        // Loops until -1; input holding only amount yields fields = 4, with type and title left
        // empty, and any other index throws UnknownFieldException.
        while (readMore) {
            when (val inputIndex = ss.decodeElementIndex(descriptor)) {
                -1 -> readMore = false
                0 -> {
                    type = ss.decodeStringElement(descriptor, 0)
                    fields = fields or 1
                }
                1 -> {
                    title = ss.decodeStringElement(descriptor, 1)
                    fields = fields or 2
                }
                2 -> {
                    amount = ss.decodeDoubleElement(descriptor, 2)
                    fields = fields or 4
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        ss.endStructure(descriptor)
        // The mask is passed ahead of the values, so the constructor receives which elements were
        // present.
        return ChargeItem(fields, type, title, amount)
    }

    override fun serialize(encoder: Encoder, value: ChargeItem) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)

        var shouldEncode = output.shouldEncodeElementDefault(descriptor, 0)
        val v0 = value.type
        if (shouldEncode || v0 != "") output.encodeStringElement(descriptor, 0, v0)

        shouldEncode = output.shouldEncodeElementDefault(descriptor, 1)
        val v1 = value.title
        if (shouldEncode || v1 != "") output.encodeStringElement(descriptor, 1, v1)

        shouldEncode = output.shouldEncodeElementDefault(descriptor, 2)
        val v2 = value.amount
        // compareTo treats -0.0 and NaN as different from 0.0, so both are written while plain 0.0
        // is skipped. For example, an item with type set, an empty title and amount 0.0 writes
        // only type.
        if (shouldEncode || v2.compareTo(0.0) != 0) output.encodeDoubleElement(descriptor, 2, v2)

        output.endStructure(descriptor)
    }

}

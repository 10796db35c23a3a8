/*
 * Explicit kotlinx.serialization serializer for ExpenseGroup: key, title and amount are required,
 * count is optional. serialize always writes the three required elements and writes count only
 * when non-zero or when the format encodes defaults. deserialize records each element it reads as
 * a bit in a mask, then rejects input lacking any required one before building the object.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ExpenseGroupSerializer : GeneratedSerializer<ExpenseGroup> {
    /**
     * Index order here must match childSerializers and the indices in serialize and deserialize;
     * false marks key, title and amount as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ExpenseGroup", this, 4).apply {
        addElement("key", false)
        addElement("title", false)
        addElement("amount", false)
        addElement("count", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            Double.serializer(),
            Int.serializer(),
        )

    override fun serialize(encoder: Encoder, value: ExpenseGroup) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.key)
        output.encodeStringElement(descriptor, 1, value.title)
        output.encodeDoubleElement(descriptor, 2, value.amount)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.count != 0) {
            output.encodeIntElement(descriptor, 3, value.count)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ExpenseGroup {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var key: String? = null
        var title: String? = null
        // amount and count need no null marker, because the mask, not the value, shows whether
        // they arrived.
        var amount = 0.0
        var count = 0
        // Bit mask of the elements read so far
        var seen = 0
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> running = false
                0 -> {
                    key = input.decodeStringElement(descriptor, 0)
                    // Each element sets bit 1 shl index: 1, 2, 4 and 8 for indices 0 to 3.
                    seen = seen or 1
                }
                1 -> {
                    title = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    amount = input.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    count = input.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // key, title and amount are required
        if ((seen and 7) != 7) {
            // Example: input with only key and amount gives seen = 5; 5 and 7 is 5, not 7, so the
            // missing title is reported and no object is built.
            throwMissingFieldException(seen, 7, descriptor)
        }
        // Passing the mask check means decodeStringElement assigned key and title, so these !!
        // operators cannot throw here.
        return ExpenseGroup(key!!, title!!, amount, count)
    }
}

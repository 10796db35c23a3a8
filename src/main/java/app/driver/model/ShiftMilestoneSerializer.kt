@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** target, current and remaining are required (mask 0x7); index and progress are optional. */
@OptIn(InternalSerializationApi::class)
object ShiftMilestoneSerializer : GeneratedSerializer<ShiftMilestone> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ShiftMilestone", this, 5).apply {
        addElement("target", false)
        addElement("current", false)
        addElement("remaining", false)
        addElement("index", true)
        addElement("progress", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer(), Double.serializer(), Int.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): ShiftMilestone = decoder.decodeStructure(descriptor) {
        var seen = 0
        val d = DoubleArray(4)
        var index = 0
        while (true) {
            val i = decodeElementIndex(descriptor)
            when (i) {
                -1 -> break
                0, 1, 2 -> d[i] = decodeDoubleElement(descriptor, i)
                3 -> index = decodeIntElement(descriptor, 3)
                4 -> d[3] = decodeDoubleElement(descriptor, 4)
                else -> throw UnknownFieldException(i)
            }
            seen = seen or (1 shl i)
        }
        ShiftMilestone(d[0], d[1], d[2], d[3], seen, index)
    }

    override fun serialize(encoder: Encoder, value: ShiftMilestone) {
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.target)
            encodeDoubleElement(descriptor, 1, value.current)
            encodeDoubleElement(descriptor, 2, value.remaining)
            if (shouldEncodeElementDefault(descriptor, 3) || value.index != 0) encodeIntElement(descriptor, 3, value.index)
            if (shouldEncodeElementDefault(descriptor, 4) || value.progress != 0.0) encodeDoubleElement(descriptor, 4, value.progress)
        }
    }
}

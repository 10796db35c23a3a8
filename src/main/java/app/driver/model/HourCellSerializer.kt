/*
 * Hand-written kotlinx.serialization serializer for HourCell, made of three Int elements and one
 * Double, all required. serialize writes the four elements by index. deserialize reads them in
 * whatever order the decoder yields, marks each one it sees in a bit mask, and passes that mask
 * with the values to the HourCell constructor. The descriptor, both methods and childSerializers
 * share index order 0 to 3, so a change to one must be made in all of them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object HourCellSerializer : GeneratedSerializer<HourCell> {

    override val descriptor : SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.HourCell") {
            element<Int>("weekday", isOptional = false)
            element<Int>("hour", isOptional = false)
            element<Int>("orders", isOptional = false)
            element<Double>("revenue", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: HourCell) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.weekday)
            encodeIntElement(descriptor, 1, value.hour)
            encodeIntElement(descriptor, 2, value.orders)
            encodeDoubleElement(descriptor, 3, value.revenue)
        }
    }

    override fun deserialize(decoder: Decoder): HourCell {
        // Locals start at zero, so an element missing from the input reaches the constructor as 0
        // or 0.0 with its bit clear; input with only weekday and revenue leaves bits at 0x1 or 0x8
        // = 0x9.
        var weekday_ = 0
        var hour_ = 0
        var orders_ = 0
        var revenue_ = 0.0
        return decoder.decodeStructure(descriptor) {
            var index = 0; var bits = 0
            var done = false
            while (!done) {
                // A return of -1 means the structure has no more elements; any index outside 0 to
                // 3 throws UnknownFieldException.
                index = decodeElementIndex(descriptor)
                when (index) {
                    0 -> { weekday_ = decodeIntElement(descriptor, 0); bits = bits or 0x1 }
                    1 -> { hour_ = decodeIntElement(descriptor, 1); bits = bits or 0x2 }
                    2 -> { orders_ = decodeIntElement(descriptor, 2); bits = bits or 0x4 }
                    3 -> { revenue_ = decodeDoubleElement(descriptor, 3); bits = bits or 0x8 }
                    -1 -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            HourCell(bits, weekday_, hour_, orders_, revenue_)
        }
    }

    /**
     * Listed in the same order as the descriptor elements, so index 3 is the Double serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer(), Int.serializer(), Double.serializer())
}

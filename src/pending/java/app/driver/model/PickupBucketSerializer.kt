/*
 * Hand-written kotlinx.serialization serializer for PickupBucket, with one required text label and
 * three optional numbers. serialize always writes label and leaves out numbers still at zero
 * unless the format asks for defaults. deserialize gathers elements in any order and marks the
 * seen ones in a bit mask that goes to the constructor.
 */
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
object PickupBucketSerializer : GeneratedSerializer<PickupBucket> {

    override val descriptor : SerialDescriptor =
        buildClassSerialDescriptor("ru.dalbetix.driver.model.PickupBucket") {
            element<String>("label", isOptional = false)
            element<Int>("orders", isOptional = true)
            element<Double>("revenue_per_busy_hour", isOptional = true)
            element<Double>("average_check", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: PickupBucket) {
        encoder.encodeStructure(descriptor) {
            // label is the only required element, so it is written on every call.
            encodeStringElement(descriptor, 0, value.label)
            if (shouldEncodeElementDefault(descriptor, 1) || value.orders != 0 ) encodeIntElement(descriptor, 1, value.orders)
            // Doubles are tested with compareTo, so -0.0 counts as non-zero: (-0.0).compareTo(0.0)
            // is -1 and the value is written, while 0.0 gives 0 and is skipped.
            if (shouldEncodeElementDefault(descriptor, 2) || value.revenuePerBusyHour.compareTo(0.0) != 0 ) encodeDoubleElement(descriptor, 2, value.revenuePerBusyHour)
            if (shouldEncodeElementDefault(descriptor, 3) || value.averageCheck.compareTo(0.0) != 0 ) encodeDoubleElement(descriptor, 3, value.averageCheck)
        }
    }

    override fun deserialize(decoder: Decoder): PickupBucket {
        // Absent optional elements keep these zero starting values.
        var label_ = ""
        var orders_ = 0
        var revenuePerBusyHour_ = 0.0
        var averageCheck_ = 0.0
        return decoder.decodeStructure(descriptor) {
            var index = 0; var bits = 0
            var done = false
            while (!done) {
                index = decodeElementIndex(descriptor)
                when (index) {
                    // Bits follow index: label 0x1, orders 0x2, revenue per busy hour 0x4, average
                    // check 0x8; a bucket with only label and orders gives 0x3.
                    0 -> { label_ = decodeStringElement(descriptor, 0); bits = bits or 0x1 }
                    1 -> { orders_ = decodeIntElement(descriptor, 1); bits = bits or 0x2 }
                    2 -> { revenuePerBusyHour_ = decodeDoubleElement(descriptor, 2); bits = bits or 0x4 }
                    3 -> { averageCheck_ = decodeDoubleElement(descriptor, 3); bits = bits or 0x8 }
                    -1 -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // The arguments run in this order, the two Doubles first, then the mask, orders and
            // label, not in descriptor order, so edits here must follow the constructor's
            // parameter order.
            PickupBucket(revenuePerBusyHour_, averageCheck_, bits, orders_, label_)
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), Double.serializer(), Double.serializer())
}

/*
 * Reads and writes SupplyHours as two required int counts, this_week_seconds and
 * last_week_seconds. Decoding accepts the keys in any order, tracks them in fieldBits, throws if
 * either is missing, and passes the mask with both values to the SupplyHours constructor. Encoding
 * always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SupplyHoursSerializer : GeneratedSerializer<SupplyHours> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.SupplyHours",
        this,
        2,
    ).apply {
        addElement("this_week_seconds", isOptional = false)
        addElement("last_week_seconds", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): SupplyHours = decoder.decodeStructure(descriptor) {
        var fieldBits = 0
        // These zeros are only placeholders, because the mask check guarantees that both are
        // overwritten before construction.
        var thisWeekSeconds = 0
        var lastWeekSeconds = 0
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { thisWeekSeconds = decodeIntElement(descriptor, 0); fieldBits = fieldBits or 0x1 }
                1 -> { lastWeekSeconds = decodeIntElement(descriptor, 1); fieldBits = fieldBits or 0x2 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Both fields are required
        if ((fieldBits and 0x3) != 0x3) throwMissingFieldException(fieldBits, 0x3, descriptor)
        // With only this_week_seconds present, fieldBits is 0x1, and 0x1 and 0x3 gives 0x1, not
        // 0x3, so the exception reports last_week_seconds as missing.
        SupplyHours(fieldBits, thisWeekSeconds, lastWeekSeconds)
    }

    override fun serialize(encoder: Encoder, value: SupplyHours) {
        encoder.encodeStructure(descriptor) {
            // There is no default test here, because both fields are required and the decoder
            // would reject output that left one out.
            encodeIntElement(descriptor, 0, value.thisWeekSeconds)
            encodeIntElement(descriptor, 1, value.lastWeekSeconds)
        }
    }
}

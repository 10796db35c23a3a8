/*
 * Reads and writes PushSettings as two optional booleans, order_price_push and minimal_text, both
 * starting false. Decoding records in fieldBits which keys were seen and passes that mask, with
 * the values, to the PushSettings constructor. Encoding writes a flag only when it is true or when
 * the encoder requests defaults.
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

@OptIn(InternalSerializationApi::class)
object PushSettingsSerializer : GeneratedSerializer<PushSettings> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.PushSettings",
        this,
        2,
    ).apply {
        addElement("order_price_push", isOptional = true)
        addElement("minimal_text", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): PushSettings = decoder.decodeStructure(descriptor) {
        var fieldBits = 0
        // False is the default on both sides: an absent key decodes to false, and serialize omits
        // false values.
        var orderPricePush = false
        var minimalText = false
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                // order_price_push sets bit 0x1 and minimal_text sets 0x2, so input with only
                // minimal_text gives fieldBits 0x2.
                0 -> { orderPricePush = decodeBooleanElement(descriptor, 0); fieldBits = fieldBits or 0x1 }
                1 -> { minimalText = decodeBooleanElement(descriptor, 1); fieldBits = fieldBits or 0x2 }
                else -> throw UnknownFieldException(index)
            }
        }
        PushSettings(fieldBits, orderPricePush, minimalText)
    }

    override fun serialize(encoder: Encoder, value: PushSettings) {
        encoder.encodeStructure(descriptor) {
            // With orderPricePush true, minimalText false and defaults not encoded, only
            // order_price_push: true is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.orderPricePush) {
                encodeBooleanElement(descriptor, 0, value.orderPricePush)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.minimalText) {
                encodeBooleanElement(descriptor, 1, value.minimalText)
            }
        }
    }
}

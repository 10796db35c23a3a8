/*
 * Reads and writes CommissionRates as a two-element structure, with sbp at index 0 and card at
 * index 1, both Doubles. Both elements are required: serialize always writes both, and deserialize
 * fails when either one is absent. The file-level suppression lets the file call the library's
 * internal throwMissingFieldException.
 */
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CommissionRatesSerializer : GeneratedSerializer<CommissionRates> {
    /**
     * The false flag marks each element as required, and throwMissingFieldException below uses
     * this descriptor to report which one is missing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CommissionRates", CommissionRatesSerializer, 2).also {
        it.addElement("sbp", false)
        it.addElement("card", false)
    }

    override fun serialize(encoder: Encoder, value: CommissionRates) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeDoubleElement(serialDesc, 0, value.sbp)
        output.encodeDoubleElement(serialDesc, 1, value.card)
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): CommissionRates {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var flag = true
        var index = 0
        // Bit 1 records sbp and bit 2 records card; the 0.0 starting values are never returned,
        // because a missing bit stops decoding before the object is built.
        var seen = 0
        var sbp = 0.0
        var card = 0.0
        while (flag) {
            index = input.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> {
                    flag = false
                }
                0 -> {
                    sbp = input.decodeDoubleElement(serialDesc, 0)
                    seen = seen or 1
                }
                1 -> {
                    card = input.decodeDoubleElement(serialDesc, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // Оба поля обязательны
        if ((seen and 3) != 3) {
            // For input holding only sbp, seen = 1; since 1 and 3 = 1, which is not 3, the
            // exception reports card as missing.
            throwMissingFieldException(seen, 3, serialDesc)
        }
        return CommissionRates(
            sbp  = sbp,
            card = card
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Double.serializer(), Double.serializer())
    }
}

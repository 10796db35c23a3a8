/*
 * Converts CarReturnMoney to and from kotlinx.serialization formats through a nine-element
 * descriptor in which every element is optional. serialize skips each field that still holds its
 * default (0.0, 0, an empty string or null) unless the encoder asks for defaults. With a format
 * that skips defaults, a value with only a summary set writes just that one key. deserialize
 * starts every local at the same default, reads keys in any order until the decoder reports the
 * end, and passes the locals to the constructor by name.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CarReturnMoneySerializer : GeneratedSerializer<CarReturnMoney> {
    /**
     * The names must stay in this order, because their positions are the indices used by
     * serialize, deserialize and childSerializers; changing a string changes the key in the
     * encoded output.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnMoney", this, 9).apply {
            addElement("fee_withheld", true)
            addElement("fee_refunded", true)
            addElement("overdue_withheld", true)
            addElement("overdue_days", true)
            addElement("total_withheld", true)
            addElement("fee_if_rejected", true)
            addElement("summary", true)
            addElement("balance_after", true)
            addElement("fee_pause_note", true)
        }

    override fun serialize(encoder: Encoder, value: CarReturnMoney) {
        val output = encoder.beginStructure(descriptor)
        // compareTo rather than == makes -0.0 count as different from 0.0, so it is written, while
        // a plain 0.0 is left out.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.feeWithheld.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 0, value.feeWithheld)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.feeRefunded.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 1, value.feeRefunded)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.overdueWithheld.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 2, value.overdueWithheld)
        }
        // overdue_days is the only Int element; a count of 0 is omitted like the zero amounts.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.overdueDays != 0) {
            output.encodeIntElement(descriptor, 3, value.overdueDays)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.totalWithheld.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 4, value.totalWithheld)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.feeIfRejected.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 5, value.feeIfRejected)
        }
        // Strings are compared with the empty string, so summary is written as soon as it holds
        // any text, even a single space.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.summary != "") {
            output.encodeStringElement(descriptor, 6, value.summary)
        }
        // balanceAfter is the only nullable element; when the encoder asks for defaults, a null
        // here is passed to the encoder through the Double serializer rather than skipped.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.balanceAfter != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                7,
                Double.serializer(),
                value.balanceAfter,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.feePauseNote != "") {
            output.encodeStringElement(descriptor, 8, value.feePauseNote)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CarReturnMoney {
        val input = decoder.beginStructure(descriptor)
        var feeWithheld = 0.0
        var feeRefunded = 0.0
        var overdueWithheld = 0.0
        var overdueDays = 0
        var totalWithheld = 0.0
        var feeIfRejected = 0.0
        var summary = ""
        // Stays null until balance_after appears, so a missing key and an explicit null decode
        // alike.
        var balanceAfter: Double? = null
        var feePauseNote = ""
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> feeWithheld = input.decodeDoubleElement(descriptor, 0)
                1 -> feeRefunded = input.decodeDoubleElement(descriptor, 1)
                2 -> overdueWithheld = input.decodeDoubleElement(descriptor, 2)
                3 -> overdueDays = input.decodeIntElement(descriptor, 3)
                4 -> totalWithheld = input.decodeDoubleElement(descriptor, 4)
                5 -> feeIfRejected = input.decodeDoubleElement(descriptor, 5)
                6 -> summary = input.decodeStringElement(descriptor, 6)
                // The current value is passed as the previous value the decoder may use; a null in
                // the input gives null.
                7 -> balanceAfter = input.decodeNullableSerializableElement(descriptor, 7, Double.serializer(), balanceAfter)
                8 -> feePauseNote = input.decodeStringElement(descriptor, 8)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Named arguments keep each local on its own parameter, whatever order the constructor
        // declares them in.
        return CarReturnMoney(
            feeWithheld = feeWithheld,
            feeRefunded = feeRefunded,
            overdueWithheld = overdueWithheld,
            overdueDays = overdueDays,
            totalWithheld = totalWithheld,
            feeIfRejected = feeIfRejected,
            summary = summary,
            balanceAfter = balanceAfter,
            feePauseNote = feePauseNote,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val doubleSerializer = Double.serializer()
        // Index 7 gets the nullable form to match the Double? field, and the other Double indices
        // reuse one serializer instance.
        val nullableDoubleSerializer = doubleSerializer.nullable
        return arrayOf(doubleSerializer, doubleSerializer, doubleSerializer, Int.serializer(), doubleSerializer, doubleSerializer, String.serializer(), nullableDoubleSerializer, String.serializer())
    }
}

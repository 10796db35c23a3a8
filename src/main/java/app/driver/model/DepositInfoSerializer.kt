/*
 * Maps DepositInfo to a structure of six optional elements under the snake_case keys in the
 * descriptor: three Double amounts, an Int day count and two strings. Decoding starts each field
 * from a zero or empty default and fills in whatever elements the decoder yields, in any order. It
 * builds the object once DECODE_DONE arrives. Encoding mirrors those defaults: a field equal to
 * its default is left out unless the encoder asks for defaults, so a round trip restores omitted
 * fields to the same values. Indices 0 to 5 must stay aligned across the descriptor, both when
 * blocks and childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DepositInfoSerializer : GeneratedSerializer<DepositInfo> {
    /**
     * Element order fixes the indices: collected is 0, cap 1, per_day 2, return_days 3, return_due
     * 4 and note 5.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.DepositInfo") {
        element("collected", Double.serializer().descriptor, isOptional = true)
        element("cap", Double.serializer().descriptor, isOptional = true)
        element("per_day", Double.serializer().descriptor, isOptional = true)
        element("return_days", Int.serializer().descriptor, isOptional = true)
        element("return_due", String.serializer().descriptor, isOptional = true)
        element("note", String.serializer().descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): DepositInfo {
        val dec = decoder.beginStructure(descriptor)
        // Fields missing from the input keep these defaults.
        var collected: Double = 0.0
        var cap: Double = 0.0
        var perDay: Double = 0.0
        var returnDays: Int = 0
        var returnDue: String = ""
        var note: String = ""
        var cursor = true
        while (cursor) {
            // Each index assigns only its own variable, so the order of keys in the input does not
            // matter.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> cursor = false
                0 -> {
                    collected = dec.decodeDoubleElement(descriptor, 0)
                }
                1 -> {
                    cap = dec.decodeDoubleElement(descriptor, 1)
                }
                2 -> {
                    perDay = dec.decodeDoubleElement(descriptor, 2)
                }
                3 -> {
                    returnDays = dec.decodeIntElement(descriptor, 3)
                }
                4 -> {
                    returnDue = dec.decodeStringElement(descriptor, 4)
                }
                5 -> {
                    note = dec.decodeStringElement(descriptor, 5)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Reached only after DECODE_DONE, and it closes the structure opened by beginStructure
        // above.
        dec.endStructure(descriptor)
        return DepositInfo(
            collected,
            cap,
            perDay,
            returnDays,
            returnDue,
            note
        )
    }

    override fun serialize(encoder: Encoder, value: DepositInfo) {
        val encoder = encoder.beginStructure(descriptor)
        // Doubles are checked with compareTo against 0.0: a collected of 0.0 is skipped, while
        // 12.5 is written.
        if (encoder.shouldEncodeElementDefault(descriptor, 0) || value.collected.compareTo(0.0) != 0) {
            encoder.encodeDoubleElement(descriptor, 0, value.collected)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 1) || value.cap.compareTo(0.0) != 0) {
            encoder.encodeDoubleElement(descriptor, 1, value.cap)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 2) || value.perDay.compareTo(0.0) != 0) {
            encoder.encodeDoubleElement(descriptor, 2, value.perDay)
        }
        // A returnDays of 0 counts as the default and is written only when defaults are requested.
        if (encoder.shouldEncodeElementDefault(descriptor, 3) || value.returnDays != 0) {
            encoder.encodeIntElement(descriptor, 3, value.returnDays)
        }
        // An empty returnDue is left out of the output and comes back as the empty default when
        // decoded.
        if (encoder.shouldEncodeElementDefault(descriptor, 4) || value.returnDue != "") {
            encoder.encodeStringElement(descriptor, 4, value.returnDue)
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 5) || value.note != "") {
            encoder.encodeStringElement(descriptor, 5, value.note)
        }
        encoder.endStructure(descriptor)
    }

    /**
     * Serializers listed by element index to match the descriptor: Double for 0 to 2, Int for 3
     * and String for 4 and 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer(),
        Double.serializer(),
        Double.serializer(),
        Int.serializer(),
        String.serializer(),
        String.serializer(),
    )
}

/*
 * Reads and writes CarReturnDay field by field against a six-element descriptor. deserialize takes
 * whatever elements the input supplies, in any order, and records each one read in a bit mask. It
 * then passes the mask and the raw values to the class's mask-taking constructor. serialize always
 * writes date and writes every other field only when it differs from the value it is compared with
 * or the encoder asks for defaults. Element 5 goes through the serializer held at
 * CarReturnDay.serializers[5] in every path.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import app.ui.screens.UiHelpers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CarReturnDaySerializer : GeneratedSerializer<CarReturnDay> {
    /**
     * Only date is marked non-optional; the true flags on the other five let the input omit them.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnDay", this, 6).apply {
            addElement("date", false)
            addElement("penalty_days", true)
            addElement("penalty_amount", true)
            addElement("tier", true)
            addElement("note", true)
            addElement("free_hours", true)
        }

    /**
     * Child order must match the element indices in the descriptor; slot 5 comes from
     * CarReturnDay.serializers, wrapped by UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val listDeser = CarReturnDay.serializers[5]
        return arrayOf(StringSerializer, IntSerializer, DoubleSerializer, StringSerializer, StringSerializer, UiHelpers.ensureSafe(listDeser))
    }

    override fun deserialize(decoder: Decoder): CarReturnDay {
        val d = decoder.beginStructure(descriptor)
        var bit = 0
        val deserializers = CarReturnDay.serializers
        var f0: String? = null
        var f1 = 0
        var f2 = 0.0
        var f3: String? = null
        var f4: String? = null
        var f5: List<*>? = null
        var k = true
        // The loop ends only when decodeElementIndex returns -1; each index sets bit 1 shl index,
        // so reading date, tier and note gives 1 + 8 + 16 = 25.
        while (k) {
            val i = d.decodeElementIndex(descriptor)
            // Any index outside -1 and 0..5 throws UnknownFieldException instead of being skipped.
            when (i) {
                -1 -> k = false
                0 -> {
                    f0 = d.decodeStringElement(descriptor, 0)
                    bit = bit or 1
                }

                1 -> {
                    f1 = d.decodeIntElement(descriptor, 1)
                    bit = bit or 2
                }

                2 -> {
                    f2 = d.decodeDoubleElement(descriptor, 2)
                    bit = bit or 4
                }

                3 -> {
                    f3 = d.decodeStringElement(descriptor, 3)
                    bit = bit or 8
                }

                4 -> {
                    f4 = d.decodeStringElement(descriptor, 4)
                    bit = bit or 16
                }

                5 -> {
                    f5 = d.decodeNullableSerializableElement(descriptor, 5, deserializers[5], f5) as List<*>?
                    bit = bit or 32
                }

                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // bit marks the fields read, so the constructor checks required ones and fills in defaults
        return CarReturnDay(bit, f0, f1, f2, f3, f4, f5)
    }

    /**
     * A field equal to the literal it is compared with is left out, so reading it back depends on
     * the class default restoring that same value.
     */
    override fun serialize(encoder: Encoder, value: CarReturnDay) {
        val e = encoder.beginStructure(descriptor)
        // date is required, so it is written without any default check.
        e.encodeStringElement(descriptor, 0, value.date)
        val c1 = e.shouldEncodeElementDefault(descriptor)
        if (c1 || value.penaltyDays != 0) e.encodeIntElement(descriptor, 1, value.penaltyDays)
        val c2 = e.shouldEncodeElementDefault(descriptor)
        // compareTo rather than != means -0.0 counts as different from 0.0 and is written, and NaN
        // is written too.
        if (c2 || value.penaltyAmount.compareTo(0.0) != 0) e.encodeDoubleElement(descriptor, 2, value.penaltyAmount)
        val c3 = e.shouldEncodeElementDefault(descriptor)
        if (c3 || value.tier != "free") e.encodeStringElement(descriptor, 3, value.tier)
        val c4 = e.shouldEncodeElementDefault(descriptor)
        if (c4 || value.note != "") e.encodeStringElement(descriptor, 4, value.note)
        val c5 = e.shouldEncodeElementDefault(descriptor)
        if (c5 || value.freeHours != null) e.encodeNullableSerializableElement(descriptor, 5, CarReturnDay.serializers[5], value.freeHours)
        e.endStructure(descriptor)
    }
}

/*
 * Converts DriverSavings between the app's codec types and the model, covering four numeric
 * elements and one optional Instant. deserialize collects elements by index into local slots and a
 * presence mask, then builds DriverSavings with named arguments. serialize writes each element
 * only when it differs from zero or null, or when the encoder asks for defaults. The descriptor
 * sets indices 0..4, and childSerializers shares them.
 */
package app.driver.model

import codec.reader.ValueSource
import app.core.Encoder
import app.descriptors.Descriptor
import app.errors.KSerializer
import app.errors.MissingFieldException
import app.model.DoubleSerializer
import app.model.GeneratedSerializer
import app.model.IntSerializer
import app.model.PluginGeneratedSerialDescriptor
import app.ui.screens.UiHelpers
import java.time.Instant

object DriverSavingsSerializer : GeneratedSerializer<DriverSavings> {
    override fun deserialize(decoder: ValueSource): DriverSavings {
        val desc0 = descriptor
        val bs0 = decoder.childOf(desc0)
        // Bits 0x1..0x10 match month_saved, month_charges, per_charge, total_saved and month in
        // that order; input with only total_saved and month gives 0x8 or 0x10 = 0x18.
        var seen0 = 0
        var f0 = 0.0
        var f1 = 0
        var f2 = 0.0
        var f3 = 0.0
        var f4: Instant? = null
        l@ while (true) {
            when (val stepDeserialize = bs0.readSize(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.readDouble(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.readInt(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    f2 = bs0.readDouble(desc0, 2)
                    seen0 = seen0 or 0x4
                }
                3 -> {
                    f3 = bs0.readDouble(desc0, 3)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    // month is the only nullable element. Its slot starts as null and is read
                    // through InstantSerializer with the slot's current value.
                    f4 = bs0.readObject(desc0, 4, InstantSerializer, f4)
                    seen0 = seen0 or 0x10
                }
                else -> throw MissingFieldException(stepDeserialize)
            }
        }
        bs0.skip(desc0)
        return DriverSavings(
            seen0 = seen0,
            month_saved = f0,
            month_charges = f1,
            per_charge = f2,
            total_saved = f3,
            month = f4
        )
    }

    override fun serialize(encoder: Encoder, value: DriverSavings) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // A double equal to 0.0 counts as the default and is left out unless defaults are
        // requested; month_saved = 3.5 is written, 0.0 is not.
        if (bss0.shouldEncodeElementDefault(desc1) || value.month_saved.compareTo(0.0) != 0) {
            bss0.encodeDoubleElement(desc1, 0, value.month_saved)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.month_charges != 0) {
            // This encoder's encodeIntElement takes the index first and the descriptor last,
            // unlike the other element writers used here; month_charges uses 0 as its default.
            bss0.encodeIntElement(1, value.month_charges, desc1)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.per_charge.compareTo(0.0) != 0) {
            bss0.encodeDoubleElement(desc1, 2, value.per_charge)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.total_saved.compareTo(0.0) != 0) {
            bss0.encodeDoubleElement(desc1, 3, value.total_saved)
        }
        // A null month is omitted; a non-null one is written through InstantSerializer.
        if (bss0.shouldEncodeElementDefault(desc1) || value.month != null) {
            bss0.encodeNullableSerializableElement(desc1, 4, InstantSerializer, value.month)
        }
        bss0.endStructure(desc1)
    }

    /**
     * Positions follow descriptor indices; only month, the nullable element, is wrapped by
     * UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<Any>> = arrayOf(
        DoubleSerializer as KSerializer<Any>,
        IntSerializer as KSerializer<Any>,
        DoubleSerializer as KSerializer<Any>,
        DoubleSerializer as KSerializer<Any>,
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
    )

    /**
     * All five elements are added with the optional flag true, so no element is required on input.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverSavings", DriverSavingsSerializer, 5).apply {
        addElement("month_saved", true)
        addElement("month_charges", true)
        addElement("per_charge", true)
        addElement("total_saved", true)
        addElement("month", true)
    }
}

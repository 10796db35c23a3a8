/*
 * Converts PayoutCardBinding between the app's codec types and the model. It covers a required
 * Long binding_id, three strings, an optional Instant and an optional nested PayoutRequisite.
 * deserialize gathers elements by index into slots and a presence mask before a named-argument
 * constructor call. serialize always writes binding_id and writes the rest only when non-default
 * or when defaults are requested. The nested requisite is delegated to PayoutRequisiteSerializer
 * on both sides, so its shape is defined there.
 */
package app.driver.model

import codec.reader.ValueSource
import app.core.Encoder
import app.descriptors.Descriptor
import app.errors.KSerializer
import app.errors.MissingFieldException
import app.model.GeneratedSerializer
import app.model.LongSerializer
import app.model.PluginGeneratedSerialDescriptor
import app.model.StringSerializer
import app.ui.screens.UiHelpers
import java.time.Instant

object PayoutCardBindingSerializer : GeneratedSerializer<PayoutCardBinding> {
    override fun deserialize(decoder: ValueSource): PayoutCardBinding {
        val desc0 = descriptor
        val bs0 = decoder.childOf(desc0)
        // Bits 0x1..0x20 follow elements 0..5; binding_id, status and requisite present give 0x1
        // or 0x2 or 0x10 = 0x13.
        var seen0 = 0
        // binding_id starts at 0L. If it never appears, bit 0x1 stays clear and the constructor
        // receives 0L with that bit unset.
        var f0 = 0L
        var f1: String? = null
        var f2: String? = null
        var f3: Instant? = null
        var f4: PayoutRequisite? = null
        var f5: String? = null
        l@ while (true) {
            when (val stepDeserialize = bs0.readSize(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.readLong(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.readString(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    f2 = bs0.readString(desc0, 2)
                    seen0 = seen0 or 0x4
                }
                3 -> {
                    f3 = bs0.readObject(desc0, 3, InstantSerializer, f3)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    // requisite is decoded as a whole nested structure by
                    // PayoutRequisiteSerializer, given the slot's current value, which is null
                    // unless the element already appeared.
                    f4 = bs0.readObject(desc0, 4, PayoutRequisiteSerializer, f4)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    f5 = bs0.readString(desc0, 5)
                    seen0 = seen0 or 0x20
                }
                else -> throw MissingFieldException(stepDeserialize)
            }
        }
        bs0.skip(desc0)
        return PayoutCardBinding(
            seen0 = seen0,
            binding_id = f0,
            status = f1,
            payment_url = f2,
            expires_at = f3,
            requisite = f4,
            error = f5
        )
    }

    override fun serialize(encoder: Encoder, value: PayoutCardBinding) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // binding_id is the one element written without a default check, in line with its
        // non-optional descriptor entry.
        bss0.encodeLongElement(desc1, 0, value.binding_id)
        // Empty strings count as the default for status, payment_url and error, so a binding whose
        // error is empty writes no error element by default.
        if (bss0.shouldEncodeElementDefault(desc1) || value.status != "") {
            bss0.encodeStringElement(desc1, 1, value.status)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.payment_url != "") {
            bss0.encodeStringElement(desc1, 2, value.payment_url)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.expires_at != null) {
            bss0.encodeNullableSerializableElement(desc1, 3, InstantSerializer, value.expires_at)
        }
        // A null requisite is omitted; a non-null one is written as a nested structure by
        // PayoutRequisiteSerializer.
        if (bss0.shouldEncodeElementDefault(desc1) || value.requisite != null) {
            bss0.encodeNullableSerializableElement(desc1, 4, PayoutRequisiteSerializer, value.requisite)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.error != "") {
            bss0.encodeStringElement(desc1, 5, value.error)
        }
        bss0.endStructure(desc1)
    }

    /**
     * Positions match descriptor indices; expires_at and requisite, the two nullable elements, are
     * the ones passed through UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<Any>> = arrayOf(
        LongSerializer as KSerializer<Any>,
        StringSerializer as KSerializer<Any>,
        StringSerializer as KSerializer<Any>,
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(PayoutRequisiteSerializer as KSerializer<Any>),
        StringSerializer as KSerializer<Any>,
    )

    /**
     * Six elements in index order; binding_id alone is added with the optional flag false.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutCardBinding", PayoutCardBindingSerializer, 6).apply {
        addElement("binding_id", false)
        addElement("status", true)
        addElement("payment_url", true)
        addElement("expires_at", true)
        addElement("requisite", true)
        addElement("error", true)
    }
}

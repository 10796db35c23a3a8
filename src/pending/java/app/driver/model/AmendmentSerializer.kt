/*
 * Reads and writes Amendment records through the app's own codec types, ValueSource on input and
 * Encoder on output. deserialize loops over the element indices reported by readSize, stores each
 * value in a local slot f0..f14 and sets the matching bit in seen0. It then passes the mask and
 * all fifteen slots by name to the Amendment constructor. serialize always writes id and writes
 * every other element only when it differs from its default or shouldEncodeElementDefault returns
 * true. The descriptor's element order gives the indices used by both directions and by
 * childSerializers, so reordering one means reordering all three.
 */
package app.driver.model

import codec.reader.ValueSource
import app.core.Encoder
import app.descriptors.Descriptor
import app.errors.KSerializer
import app.errors.MissingFieldException
import app.model.GeneratedSerializer
import app.model.IntSerializer
import app.model.LongSerializer
import app.model.PluginGeneratedSerialDescriptor
import app.model.StringSerializer
import app.ui.screens.UiHelpers
import java.time.Instant

object AmendmentSerializer : GeneratedSerializer<Amendment> {
    override fun deserialize(decoder: ValueSource): Amendment {
        val desc0 = descriptor
        val bs0 = decoder.childOf(desc0)
        // Element i sets bit 1 shl i, from 0x1 for id up to 0x4000 for money_change; input
        // carrying only id and seq yields 0x1 or 0x4 = 0x5.
        var seen0 = 0
        var f0: String? = null
        var f1: String? = null
        // seq starts at 0 and the other slots at null until read; the mask, not these initial
        // values, records whether an element was present.
        var f2 = 0
        var f3: String? = null
        var f4: Instant? = null
        var f5: Instant? = null
        var f6: String? = null
        var f7: String? = null
        var f8: Long? = null
        var f9: String? = null
        var f10: Instant? = null
        var f11: Instant? = null
        var f12: Long? = null
        var f13: String? = null
        var f14: String? = null
        l@ while (true) {
            // readSize returns the next element index. -1 ends the loop, and an index outside
            // 0..14 throws MissingFieldException carrying that index.
            when (val stepDeserialize = bs0.readSize(desc0)) {
                -1 -> break@l
                0 -> {
                    f0 = bs0.readString(desc0, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    f1 = bs0.readString(desc0, 1)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    f2 = bs0.readInt(desc0, 2)
                    seen0 = seen0 or 0x4
                }
                3 -> {
                    f3 = bs0.readString(desc0, 3)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    // Nullable elements go through readObject with the slot's current value, which
                    // is null unless the same element already appeared earlier in the input.
                    f4 = bs0.readObject(desc0, 4, InstantSerializer, f4)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    f5 = bs0.readObject(desc0, 5, InstantSerializer, f5)
                    seen0 = seen0 or 0x20
                }
                6 -> {
                    f6 = bs0.readObject(desc0, 6, StringSerializer, f6)
                    seen0 = seen0 or 0x40
                }
                7 -> {
                    f7 = bs0.readObject(desc0, 7, StringSerializer, f7)
                    seen0 = seen0 or 0x80
                }
                8 -> {
                    f8 = bs0.readObject(desc0, 8, LongSerializer, f8)
                    seen0 = seen0 or 0x100
                }
                9 -> {
                    f9 = bs0.readString(desc0, 9)
                    seen0 = seen0 or 0x200
                }
                10 -> {
                    f10 = bs0.readObject(desc0, 10, InstantSerializer, f10)
                    seen0 = seen0 or 0x400
                }
                11 -> {
                    f11 = bs0.readObject(desc0, 11, InstantSerializer, f11)
                    seen0 = seen0 or 0x800
                }
                12 -> {
                    f12 = bs0.readObject(desc0, 12, LongSerializer, f12)
                    seen0 = seen0 or 0x1000
                }
                13 -> {
                    f13 = bs0.readString(desc0, 13)
                    seen0 = seen0 or 0x2000
                }
                14 -> {
                    f14 = bs0.readString(desc0, 14)
                    seen0 = seen0 or 0x4000
                }
                else -> throw MissingFieldException(stepDeserialize)
            }
        }
        bs0.skip(desc0)
        return Amendment(
            seen0 = seen0,
            id = f0,
            onboarding_id = f1,
            seq = f2,
            status = f3,
            created_at = f4,
            signed_at = f5,
            title = f6,
            text = f7,
            doc_id = f8,
            text_sha256 = f9,
            opened_at = f10,
            reached_end_at = f11,
            package_signature_id = f12,
            text_format = f13,
            money_change = f14
        )
    }

    override fun serialize(encoder: Encoder, value: Amendment) {
        val desc1 = descriptor
        val bss0 = encoder.beginStructure(desc1)
        // id is written unconditionally, matching its descriptor entry, the only one added with
        // the optional flag false.
        bss0.encodeStringElement(desc1, 0, value.id)
        // The string default here is the empty string, so an empty onboarding_id is left out
        // unless defaults are requested.
        if (bss0.shouldEncodeElementDefault(desc1) || value.onboarding_id != "") {
            bss0.encodeStringElement(desc1, 1, value.onboarding_id)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.seq != 0) {
            bss0.encodeIntElement(2, value.seq, desc1)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.status != "") {
            bss0.encodeStringElement(desc1, 3, value.status)
        }
        // For nullable elements null counts as the default: a null created_at is omitted, while a
        // non-null one is written through InstantSerializer.
        if (bss0.shouldEncodeElementDefault(desc1) || value.created_at != null) {
            bss0.encodeNullableSerializableElement(desc1, 4, InstantSerializer, value.created_at)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.signed_at != null) {
            bss0.encodeNullableSerializableElement(desc1, 5, InstantSerializer, value.signed_at)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.title != null) {
            bss0.encodeNullableSerializableElement(desc1, 6, StringSerializer, value.title)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.text != null) {
            bss0.encodeNullableSerializableElement(desc1, 7, StringSerializer, value.text)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.doc_id != null) {
            bss0.encodeNullableSerializableElement(desc1, 8, LongSerializer, value.doc_id)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.text_sha256 != "") {
            bss0.encodeStringElement(desc1, 9, value.text_sha256)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.opened_at != null) {
            bss0.encodeNullableSerializableElement(desc1, 10, InstantSerializer, value.opened_at)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.reached_end_at != null) {
            bss0.encodeNullableSerializableElement(desc1, 11, InstantSerializer, value.reached_end_at)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.package_signature_id != null) {
            bss0.encodeNullableSerializableElement(desc1, 12, LongSerializer, value.package_signature_id)
        }
        // text_format's default is "plain", not empty. A value of "plain" is omitted, and any
        // other value, including an empty string, is written.
        if (bss0.shouldEncodeElementDefault(desc1) || value.text_format != "plain") {
            bss0.encodeStringElement(desc1, 13, value.text_format)
        }
        if (bss0.shouldEncodeElementDefault(desc1) || value.money_change != "") {
            bss0.encodeStringElement(desc1, 14, value.money_change)
        }
        bss0.endStructure(desc1)
    }

    /**
     * Entries follow descriptor indices 0..14. The eight nullable elements (created_at, signed_at,
     * title, text, doc_id, opened_at, reached_end_at, package_signature_id) are the ones wrapped
     * by UiHelpers.ensureSafe.
     */
    override fun childSerializers(): Array<KSerializer<Any>> = arrayOf(
        StringSerializer as KSerializer<Any>,
        StringSerializer as KSerializer<Any>,
        IntSerializer as KSerializer<Any>,
        StringSerializer as KSerializer<Any>,
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(StringSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(StringSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(LongSerializer as KSerializer<Any>),
        StringSerializer as KSerializer<Any>,
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(InstantSerializer as KSerializer<Any>),
        UiHelpers.ensureSafe(LongSerializer as KSerializer<Any>),
        StringSerializer as KSerializer<Any>,
        StringSerializer as KSerializer<Any>,
    )

    /**
     * Fifteen elements whose order here sets their indices; only id is added with the optional
     * flag false.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.Amendment", AmendmentSerializer, 15).apply {
        addElement("id", false)
        addElement("onboarding_id", true)
        addElement("seq", true)
        addElement("status", true)
        addElement("created_at", true)
        addElement("signed_at", true)
        addElement("title", true)
        addElement("text", true)
        addElement("doc_id", true)
        addElement("text_sha256", true)
        addElement("opened_at", true)
        addElement("reached_end_at", true)
        addElement("package_signature_id", true)
        addElement("text_format", true)
        addElement("money_change", true)
    }
}

/*
 * Reads and writes CardStatus against a sixteen-element descriptor in which every element is
 * optional. deserialize accepts the elements in any order and records each field it reads as bit 1
 * shl index. It then passes the mask and all sixteen values to the class's mask-taking
 * constructor. serialize goes through the same indices in order and writes a field only when it
 * differs from the value it is compared with, or when the encoder asks for defaults. Nested values
 * use CardBindAttemptSerializer, CardConsentBriefSerializer, CardBindRequiresSerializer,
 * CardDebtSerializer and InstantSerializer. The list at index 14 uses CardStatus.serializers[14].
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import app.ui.screens.UiHelpers
import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CardStatusSerializer : GeneratedSerializer<CardStatus> {
    /**
     * Every element is flagged optional, so an input with no elements decodes with mask 0.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardStatus", this, 16).apply {
            addElement("bound", true)
            addElement("last4", true)
            addElement("exp_date", true)
            addElement("bound_at", true)
            addElement("debt_since", true)
            addElement("threshold", true)
            addElement("window_hours", true)
            addElement("dry_run", true)
            addElement("last_bind", true)
            addElement("consent", true)
            addElement("bind_requires", true)
            addElement("debt", true)
            addElement("can_revoke_consent", true)
            addElement("revoke_blocked_reason", true)
            addElement("cards", true)
            addElement("can_add_card", true)
        }

    /**
     * Index order must match the descriptor; elements 0, 5, 6 and 7 are plain primitives, and the
     * other twelve are wrapped by UiHelpers.ensureSafe, matching the nullable decode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val listDeser = CardStatus.serializers[14]
        return arrayOf(BooleanSerializer, UiHelpers.ensureSafe(StringSerializer), UiHelpers.ensureSafe(StringSerializer), UiHelpers.ensureSafe(InstantSerializer), UiHelpers.ensureSafe(InstantSerializer), DoubleSerializer, IntSerializer, BooleanSerializer, UiHelpers.ensureSafe(CardBindAttemptSerializer), UiHelpers.ensureSafe(CardConsentBriefSerializer), UiHelpers.ensureSafe(CardBindRequiresSerializer), UiHelpers.ensureSafe(CardDebtSerializer), UiHelpers.ensureSafe(BooleanSerializer), UiHelpers.ensureSafe(StringSerializer), UiHelpers.ensureSafe(listDeser), UiHelpers.ensureSafe(BooleanSerializer))
    }

    override fun deserialize(decoder: Decoder): CardStatus {
        val d = decoder.beginStructure(descriptor)
        var bit = 0
        val deserializers = CardStatus.serializers
        // When an element is absent, these starting values reach the constructor unchanged and
        // their bits stay clear.
        var f0 = false
        var f1: String? = null
        var f2: String? = null
        var f3: Instant? = null
        var f4: Instant? = null
        var f5 = 0.0
        var f6 = 0
        var f7 = false
        var f8: CardBindAttempt? = null
        var f9: CardConsentBrief? = null
        var f10: CardBindRequires? = null
        var f11: CardDebt? = null
        var f12: Boolean? = null
        var f13: String? = null
        var f14: List<*>? = null
        var f15: Boolean? = null
        var k = true
        while (k) {
            // decodeElementIndex returns -1 once the structure is exhausted, and that is the only
            // way out of the loop.
            val i = d.decodeElementIndex(descriptor)
            // Any index other than -1 and 0..15 throws UnknownFieldException.
            when (i) {
                -1 -> k = false
                // Bit i is 1 shl i: reading bound, threshold and cards yields 1 + 32 + 16384 =
                // 16417.
                0 -> {
                    f0 = d.decodeBooleanElement(descriptor, 0)
                    bit = bit or 1
                }

                1 -> {
                    // The nullable decode accepts an explicit null, and the current f1 is passed
                    // in as the previous value.
                    f1 = d.decodeNullableSerializableElement(descriptor, 1, StringSerializer, f1) as String?
                    bit = bit or 2
                }

                2 -> {
                    f2 = d.decodeNullableSerializableElement(descriptor, 2, StringSerializer, f2) as String?
                    bit = bit or 4
                }

                3 -> {
                    // The timestamps at indices 3 and 4 go through InstantSerializer here and in
                    // serialize.
                    f3 = d.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, f3) as Instant?
                    bit = bit or 8
                }

                4 -> {
                    f4 = d.decodeNullableSerializableElement(descriptor, 4, InstantSerializer, f4) as Instant?
                    bit = bit or 16
                }

                5 -> {
                    f5 = d.decodeDoubleElement(descriptor, 5)
                    bit = bit or 32
                }

                6 -> {
                    f6 = d.decodeIntElement(descriptor, 6)
                    bit = bit or 64
                }

                7 -> {
                    f7 = d.decodeBooleanElement(descriptor, 7)
                    bit = bit or 128
                }

                8 -> {
                    f8 = d.decodeNullableSerializableElement(descriptor, 8, CardBindAttemptSerializer, f8) as CardBindAttempt?
                    bit = bit or 256
                }

                9 -> {
                    f9 = d.decodeNullableSerializableElement(descriptor, 9, CardConsentBriefSerializer, f9) as CardConsentBrief?
                    bit = bit or 512
                }

                10 -> {
                    f10 = d.decodeNullableSerializableElement(descriptor, 10, CardBindRequiresSerializer, f10) as CardBindRequires?
                    bit = bit or 1024
                }

                11 -> {
                    f11 = d.decodeNullableSerializableElement(descriptor, 11, CardDebtSerializer, f11) as CardDebt?
                    bit = bit or 2048
                }

                12 -> {
                    f12 = d.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer, f12) as Boolean?
                    bit = bit or 4096
                }

                13 -> {
                    f13 = d.decodeNullableSerializableElement(descriptor, 13, StringSerializer, f13) as String?
                    bit = bit or 8192
                }

                14 -> {
                    f14 = d.decodeNullableSerializableElement(descriptor, 14, deserializers[14], f14) as List<*>?
                    bit = bit or 16384
                }

                // Index 15 sets 32768, the highest bit, so an input carrying all sixteen elements
                // yields a mask of 65535.
                15 -> {
                    f15 = d.decodeNullableSerializableElement(descriptor, 15, BooleanSerializer, f15) as Boolean?
                    bit = bit or 32768
                }

                else -> throw UnknownFieldException(i)
            }
        }
        // The structure the decoder opened is closed before the object is built.
        d.endStructure(descriptor)
        // bit marks the fields read, so the constructor fills in defaults for the rest
        return CardStatus(bit, f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15)
    }

    /**
     * shouldEncodeElementDefault is asked once per field, and the field is written if that returns
     * true or if the value differs from the literal beside it.
     */
    override fun serialize(encoder: Encoder, value: CardStatus) {
        val e = encoder.beginStructure(descriptor)
        val c0 = e.shouldEncodeElementDefault(descriptor)
        // bound is compared with false, so it is written only when true unless defaults are
        // forced.
        if (c0 || value.bound) e.encodeBooleanElement(descriptor, 0, value.bound)
        val c1 = e.shouldEncodeElementDefault(descriptor)
        // For every nullable field, null is the omitted value, so an explicit empty string or
        // false is still written.
        if (c1 || value.last4 != null) e.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.last4)
        val c2 = e.shouldEncodeElementDefault(descriptor)
        if (c2 || value.expDate != null) e.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.expDate)
        val c3 = e.shouldEncodeElementDefault(descriptor)
        if (c3 || value.boundAt != null) e.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.boundAt)
        val c4 = e.shouldEncodeElementDefault(descriptor)
        if (c4 || value.debtSince != null) e.encodeNullableSerializableElement(descriptor, 4, InstantSerializer, value.debtSince)
        val c5 = e.shouldEncodeElementDefault(descriptor)
        // threshold is left out at exactly 500.0 and windowHours at 12; a threshold of 499.5 or a
        // windowHours of 24 would be written.
        if (c5 || value.threshold != 500.0) e.encodeDoubleElement(descriptor, 5, value.threshold)
        val c6 = e.shouldEncodeElementDefault(descriptor)
        if (c6 || value.windowHours != 12) e.encodeIntElement(descriptor, 6, value.windowHours)
        val c7 = e.shouldEncodeElementDefault(descriptor)
        // dryRun is compared with true: the negation writes it only when false, so a true value is
        // dropped unless defaults are forced.
        if (c7 || !value.dryRun) e.encodeBooleanElement(descriptor, 7, value.dryRun)
        val c8 = e.shouldEncodeElementDefault(descriptor)
        if (c8 || value.lastBind != null) e.encodeNullableSerializableElement(descriptor, 8, CardBindAttemptSerializer, value.lastBind)
        val c9 = e.shouldEncodeElementDefault(descriptor)
        if (c9 || value.consent != null) e.encodeNullableSerializableElement(descriptor, 9, CardConsentBriefSerializer, value.consent)
        val c10 = e.shouldEncodeElementDefault(descriptor)
        if (c10 || value.bindRequires != null) e.encodeNullableSerializableElement(descriptor, 10, CardBindRequiresSerializer, value.bindRequires)
        val c11 = e.shouldEncodeElementDefault(descriptor)
        if (c11 || value.debt != null) e.encodeNullableSerializableElement(descriptor, 11, CardDebtSerializer, value.debt)
        val c12 = e.shouldEncodeElementDefault(descriptor)
        if (c12 || value.canRevokeConsent != null) e.encodeNullableSerializableElement(descriptor, 12, BooleanSerializer, value.canRevokeConsent)
        val c13 = e.shouldEncodeElementDefault(descriptor)
        if (c13 || value.revokeBlockedReason != null) e.encodeNullableSerializableElement(descriptor, 13, StringSerializer, value.revokeBlockedReason)
        val c14 = e.shouldEncodeElementDefault(descriptor)
        // The list goes through CardStatus.serializers[14], the same serializer used to decode
        // index 14.
        if (c14 || value.cards != null) e.encodeNullableSerializableElement(descriptor, 14, CardStatus.serializers[14], value.cards)
        val c15 = e.shouldEncodeElementDefault(descriptor)
        if (c15 || value.canAddCard != null) e.encodeNullableSerializableElement(descriptor, 15, BooleanSerializer, value.canAddCard)
        e.endStructure(descriptor)
    }
}

/*
 * Converts CardConsentStatus to and from a structured format one element at a time, using its own
 * descriptor of eleven snake_case fields, all optional. deserialize reads whatever fields arrive,
 * in any order, and records each one in a bitmask. It hands the values and that mask to the
 * CardConsentStatus constructor. serialize writes a field only when it differs from its default or
 * the format asks for defaults. The descriptor's element order is the shared index space, so the
 * addElement order, childSerializers, the when branches and the serialize indices must all line
 * up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CardConsentStatusSerializer : GeneratedSerializer<CardConsentStatus> {
    /**
     * Element indices 0 to 10 follow these addElement calls. Inserting or reordering one shifts
     * every index in deserialize and serialize and every bit of the presence mask, so all of them
     * must move together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardConsentStatus", this, 11).apply {
        addElement("status", isOptional = true)
        addElement("version", isOptional = true)
        addElement("document", isOptional = true)
        addElement("key_terms", isOptional = true)
        addElement("accepted", isOptional = true)
        addElement("legacy", isOptional = true)
        addElement("withdrawn", isOptional = true)
        addElement("card", isOptional = true)
        addElement("can_withdraw", isOptional = true)
        addElement("can_revoke_consent", isOptional = true)
        addElement("revoke_blocked_reason", isOptional = true)
    }
    /**
     * Holds one serializer per element in descriptor order. Slot 3 reuses the list serializer kept
     * in CardConsentStatus.serializers, which deserialize and serialize also fetch at index 3 for
     * key_terms.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        CardConsentDocument.serializer().nullable,
        CardConsentStatus.serializers[3]!!,
        CardConsentAccepted.serializer().nullable,
        CardConsentLegacySerializer.nullable,
        CardConsentWithdrawn.serializer().nullable,
        CardConsentCardSerializer,
        Boolean.serializer(),
        Boolean.serializer().nullable,
        String.serializer().nullable,
    )
    override fun deserialize(decoder: Decoder): CardConsentStatus = decoder.decodeStructure(descriptor) {
        // Presence mask: element n sets bit 1 shl n, so status is 0x1 and revoke_blocked_reason is
        // 0x400. An input holding only version and card ends with 0x82.
        var seen = 0
        val serializers = CardConsentStatus.serializers
        // Locals start at null, 0 or false, and a field that is never read keeps that placeholder.
        // Only the mask records that it was absent.
        var status: String? = null
        var version: Int = 0
        var document: CardConsentDocument? = null
        var keyTerms: List<String>? = null
        var accepted: CardConsentAccepted? = null
        var legacy: CardConsentLegacy? = null
        var withdrawn: CardConsentWithdrawn? = null
        var card: CardConsentCard? = null
        var canWithdraw: Boolean = false
        var canRevokeConsent: Boolean? = null
        var revokeBlockedReason: String? = null
        // Fields are taken in whatever order the decoder yields them. A repeated key overwrites
        // the earlier value and sets the same bit again.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { status = decodeStringElement(descriptor, index); seen = seen or 0x1 }
                1 -> { version = decodeIntElement(descriptor, index); seen = seen or 0x2 }
                // The current value is passed as the old value for formats that merge into an
                // existing element. On first sight it is null.
                2 -> { document = decodeNullableSerializableElement(descriptor, index, CardConsentDocument.serializer(), document); seen = seen or 0x4 }
                3 -> { keyTerms = decodeSerializableElement(descriptor, index, serializers[3]!!, keyTerms); seen = seen or 0x8 }
                4 -> { accepted = decodeNullableSerializableElement(descriptor, index, CardConsentAccepted.serializer(), accepted); seen = seen or 0x10 }
                5 -> { legacy = decodeNullableSerializableElement(descriptor, index, CardConsentLegacySerializer, legacy); seen = seen or 0x20 }
                6 -> { withdrawn = decodeNullableSerializableElement(descriptor, index, CardConsentWithdrawn.serializer(), withdrawn); seen = seen or 0x40 }
                7 -> { card = decodeSerializableElement(descriptor, index, CardConsentCardSerializer, card); seen = seen or 0x80 }
                8 -> { canWithdraw = decodeBooleanElement(descriptor, index); seen = seen or 0x100 }
                9 -> { canRevokeConsent = decodeNullableSerializableElement(descriptor, index, Boolean.serializer(), canRevokeConsent); seen = seen or 0x200 }
                10 -> { revokeBlockedReason = decodeNullableSerializableElement(descriptor, index, String.serializer(), revokeBlockedReason); seen = seen or 0x400 }
                else -> throw UnknownFieldException(index)
            }
        }
        // status can still be null here when the input lacked it. The mask goes first, ahead of
        // every value that was read or left as a placeholder.
        CardConsentStatus(seen, status, version, document, keyTerms, accepted, legacy, withdrawn, card, canWithdraw, canRevokeConsent, revokeBlockedReason)
    }

    override fun serialize(encoder: Encoder, value: CardConsentStatus): Unit = encoder.encodeStructure(descriptor) {
        val companion = CardConsentStatus.Companion
        // Each check writes the field when the format wants defaults or when the value differs
        // from the default compared here. With a format that skips defaults, an empty status,
        // version 0 or a null document is left out.
        if (shouldEncodeElementDefault(descriptor, 0) || value.status != "") encodeStringElement(descriptor, 0, value.status)
        if (shouldEncodeElementDefault(descriptor, 1) || value.version != 0) encodeIntElement(descriptor, 1, value.version)
        if (shouldEncodeElementDefault(descriptor, 2) || value.document != null) encodeNullableSerializableElement(descriptor, 2, CardConsentDocument.serializer(), value.document)
        // Lists compare by content, so any empty key_terms list is omitted, not only one shared
        // instance.
        if (shouldEncodeElementDefault(descriptor, 3) || value.keyTerms != emptyList<String>()) encodeSerializableElement(descriptor, 3, CardConsentStatus.serializers[3]!!, value.keyTerms)
        if (shouldEncodeElementDefault(descriptor, 4) || value.accepted != null) encodeNullableSerializableElement(descriptor, 4, CardConsentAccepted.serializer(), value.accepted)
        if (shouldEncodeElementDefault(descriptor, 5) || value.legacy != null) encodeNullableSerializableElement(descriptor, 5, CardConsentLegacySerializer, value.legacy)
        if (shouldEncodeElementDefault(descriptor, 6) || value.withdrawn != null) encodeNullableSerializableElement(descriptor, 6, CardConsentWithdrawn.serializer(), value.withdrawn)
        // card is compared through equals with a freshly built CardConsentCard(), so a card equal
        // to the default one is skipped.
        if (shouldEncodeElementDefault(descriptor, 7) || value.card != CardConsentCard()) encodeSerializableElement(descriptor, 7, CardConsentCardSerializer, value.card)
        // canWithdraw is written only when it is true or when defaults are requested. false is
        // dropped.
        if (shouldEncodeElementDefault(descriptor, 8) || value.canWithdraw) encodeBooleanElement(descriptor, 8, value.canWithdraw)
        if (shouldEncodeElementDefault(descriptor, 9) || value.canRevokeConsent != null) encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), value.canRevokeConsent)
        if (shouldEncodeElementDefault(descriptor, 10) || value.revokeBlockedReason != null) encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.revokeBlockedReason)
    }
}

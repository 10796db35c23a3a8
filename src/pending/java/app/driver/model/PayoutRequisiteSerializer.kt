/*
 * Reads and writes PayoutRequisite as a thirteen-element structure: a required numeric id, then
 * optional strings, flags and two instants handled by InstantSerializer. Decoding fills one local
 * per element, records presence in a mask and passes them all to the PayoutRequisite constructor
 * in descriptor order. Encoding always writes id and writes every other element only when it is
 * non-empty, true or non-null, or when the format asks for defaults. Descriptor indices, mask
 * bits, constructor arguments and childSerializers entries line up by position, so adding or
 * moving an element means changing all four together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
public object PayoutRequisiteSerializer : GeneratedSerializer<PayoutRequisite>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutRequisite", this, 13).apply {
        // Serial names are in snake case and differ from the property names; for example index 2,
        // mask, is read into cardMask.
        addElement("id", isOptional = false)
        addElement("kind", isOptional = true)
        addElement("mask", isOptional = true)
        addElement("bank_id", isOptional = true)
        addElement("bank_name", isOptional = true)
        addElement("status", isOptional = true)
        addElement("needs_code", isOptional = true)
        addElement("last_used", isOptional = true)
        addElement("blocked_reason", isOptional = true)
        addElement("created_at", isOptional = true)
        addElement("card_exp", isOptional = true)
        addElement("cooldown_until", isOptional = true)
        addElement("inactive_reason", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): PayoutRequisite = decoder.decodeStructure(descriptor) {
        // Element i sets bit 1 shl i, so index 12, inactive_reason, sets 0x1000, and a record with
        // every element present yields 0x1FFF.
        var bitMask = 0
        // For any element absent from the input, the constructor receives these starting values
        // with that element's bit clear.
        var id: Long = 0L
        var kind: String = ""
        var cardMask: String = ""
        var bankId: String = ""
        var bankName: String = ""
        var status: String = ""
        var needsCode: Boolean = false
        var lastUsed: Boolean = false
        var blockedReason: String = ""
        var createdAt: Instant? = null
        var cardExp: String = ""
        var cooldownUntil: Instant? = null
        var inactiveReason: String = ""
        // A -1 ends the loop once the input has no more elements; an index beyond 12 throws
        // UnknownFieldException.
        loop@ while (true) when (val index = decodeElementIndex(descriptor)) { 0 -> {
            id = decodeLongElement(descriptor, 0)
            bitMask = bitMask or 0x1
        }
        1 -> {
            kind = decodeStringElement(descriptor, 1)
            bitMask = bitMask or 0x2
        }
        2 -> {
            cardMask = decodeStringElement(descriptor, 2)
            bitMask = bitMask or 0x4
        }
        3 -> {
            bankId = decodeStringElement(descriptor, 3)
            bitMask = bitMask or 0x8
        }
        4 -> {
            bankName = decodeStringElement(descriptor, 4)
            bitMask = bitMask or 0x10
        }
        5 -> {
            status = decodeStringElement(descriptor, 5)
            bitMask = bitMask or 0x20
        }
        6 -> {
            needsCode = decodeBooleanElement(descriptor, 6)
            bitMask = bitMask or 0x40
        }
        7 -> {
            lastUsed = decodeBooleanElement(descriptor, 7)
            bitMask = bitMask or 0x80
        }
        8 -> {
            blockedReason = decodeStringElement(descriptor, 8)
            bitMask = bitMask or 0x100
        }
        9 -> {
            // A null created_at still sets 0x200, so an explicit null and an absent key give
            // different masks.
            createdAt = decodeNullableSerializableElement(descriptor, 9, InstantSerializer, createdAt)
            bitMask = bitMask or 0x200
        }
        10 -> {
            cardExp = decodeStringElement(descriptor, 10)
            bitMask = bitMask or 0x400
        }
        11 -> {
            cooldownUntil = decodeNullableSerializableElement(descriptor, 11, InstantSerializer, cooldownUntil)
            bitMask = bitMask or 0x800
        }
        12 -> {
            inactiveReason = decodeStringElement(descriptor, 12)
            bitMask = bitMask or 0x1000
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
    }
        // Arguments follow descriptor index order after the mask; several neighbours are Strings
        // of the same type, so swapping two of them would still compile but put values in the
        // wrong fields.
        return@decodeStructure PayoutRequisite(bitMask, id, kind, cardMask, bankId, bankName, status, needsCode, lastUsed, blockedReason, createdAt, cardExp, cooldownUntil, inactiveReason)
    }

    override fun serialize(encoder: Encoder, value: PayoutRequisite): Unit = encoder.encodeStructure(descriptor) {
        // id is written unconditionally because the descriptor marks it required.
        encodeLongElement(descriptor, 0, value.id)
        // For example, a requisite with id 7, kind "card" and every other field empty, false or
        // null encodes only id and kind when defaults are not forced.
        if (shouldEncodeElementDefault(descriptor, 1) || value.kind != "")
            encodeStringElement(descriptor, 1, value.kind)
        if (shouldEncodeElementDefault(descriptor, 2) || value.cardMask != "")
            encodeStringElement(descriptor, 2, value.cardMask)
        if (shouldEncodeElementDefault(descriptor, 3) || value.bankId != "")
            encodeStringElement(descriptor, 3, value.bankId)
        if (shouldEncodeElementDefault(descriptor, 4) || value.bankName != "")
            encodeStringElement(descriptor, 4, value.bankName)
        if (shouldEncodeElementDefault(descriptor, 5) || value.status != "")
            encodeStringElement(descriptor, 5, value.status)
        if (shouldEncodeElementDefault(descriptor, 6) || value.needsCode)
            encodeBooleanElement(descriptor, 6, value.needsCode)
        if (shouldEncodeElementDefault(descriptor, 7) || value.lastUsed)
            encodeBooleanElement(descriptor, 7, value.lastUsed)
        if (shouldEncodeElementDefault(descriptor, 8) || value.blockedReason != "")
            encodeStringElement(descriptor, 8, value.blockedReason)
        // Instants are left out when null; otherwise InstantSerializer writes them.
        if (shouldEncodeElementDefault(descriptor, 9) || value.createdAt != null)
            encodeNullableSerializableElement(descriptor, 9, InstantSerializer, value.createdAt)
        if (shouldEncodeElementDefault(descriptor, 10) || value.cardExp != "")
            encodeStringElement(descriptor, 10, value.cardExp)
        if (shouldEncodeElementDefault(descriptor, 11) || value.cooldownUntil != null)
            encodeNullableSerializableElement(descriptor, 11, InstantSerializer, value.cooldownUntil)
        if (shouldEncodeElementDefault(descriptor, 12) || value.inactiveReason != "")
            encodeStringElement(descriptor, 12, value.inactiveReason)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Thirteen entries in descriptor order; the two nullable InstantSerializer entries sit at
        // indices 9 and 11.
        return arrayOf(Long.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer(), InstantSerializer.nullable, String.serializer(), InstantSerializer.nullable, String.serializer())
    }
}

/*
 * Reads and writes ReturnReason as a six-element structure in which only code is required.
 * Decoding collects values and a presence mask, then hands both to the ReturnReason constructor,
 * which throws if code is missing and supplies defaults for the rest. Encoding always writes code
 * and writes each other element only when it differs from the constructor's default or the format
 * requests defaults.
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

@OptIn(InternalSerializationApi::class)
public object ReturnReasonSerializer : GeneratedSerializer<ReturnReason>
{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ReturnReason", this, 6).apply {
        addElement("code", isOptional = false)
        addElement("title", isOptional = true)
        addElement("free", isOptional = true)
        addElement("available", isOptional = true)
        // The serial name needs_review maps to the needsReview property.
        addElement("needs_review", isOptional = true)
        addElement("hint", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): ReturnReason = decoder.decodeStructure(descriptor) {
        var bitMask = 0
        var code: String = ""
        var title: String = ""
        var free: Boolean = false
        // This starts at false though the object's default is true: when available is absent, bit
        // 0x8 stays clear and the constructor sets true, so this value never reaches the object.
        var available: Boolean = false
        var needsReview: Boolean = false
        var hint: String? = null
        // Each index i sets bit 1 shl i; for example needs_review at index 4 sets 0x10. A -1 ends
        // the loop, and an index outside 0..5 throws UnknownFieldException.
        loop@ while (true) when (val index = decodeElementIndex(descriptor)) { 0 -> {
            code = decodeStringElement(descriptor, 0)
            bitMask = bitMask or 0x1
        }
        1 -> {
            title = decodeStringElement(descriptor, 1)
            bitMask = bitMask or 0x2
        }
        2 -> {
            free = decodeBooleanElement(descriptor, 2)
            bitMask = bitMask or 0x4
        }
        3 -> {
            available = decodeBooleanElement(descriptor, 3)
            bitMask = bitMask or 0x8
        }
        4 -> {
            needsReview = decodeBooleanElement(descriptor, 4)
            bitMask = bitMask or 0x10
        }
        5 -> {
            hint = decodeNullableSerializableElement(descriptor, 5, String.serializer(), hint)
            bitMask = bitMask or 0x20
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
    }
        return@decodeStructure ReturnReason(bitMask, code, title, free, available, needsReview, hint)
    }

    override fun serialize(encoder: Encoder, value: ReturnReason): Unit = encoder.encodeStructure(descriptor) {
        // code has no default, so it is written unconditionally.
        encodeStringElement(descriptor, 0, value.code)
        if (shouldEncodeElementDefault(descriptor, 1) || value.title != "")
            encodeStringElement(descriptor, 1, value.title)
        if (shouldEncodeElementDefault(descriptor, 2) || value.free)
            encodeBooleanElement(descriptor, 2, value.free)
        // Written only when false, since true is the decoded default; leaving out true still
        // decodes to an equal object.
        if (shouldEncodeElementDefault(descriptor, 3) || !value.available)
            encodeBooleanElement(descriptor, 3, value.available)
        if (shouldEncodeElementDefault(descriptor, 4) || value.needsReview)
            encodeBooleanElement(descriptor, 4, value.needsReview)
        if (shouldEncodeElementDefault(descriptor, 5) || value.hint != null)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.hint)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must match the descriptor indices 0 to 5: three String entries, then Booleans at 2
        // to 4, then a nullable String for hint.
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer().nullable)
    }
}

/*
 * Reads and writes PayoutBlocker as seven optional fields, six strings and one int, keyed by the
 * names in its descriptor. Decoding starts every field at its default, overwrites those whose keys
 * appear, in any order, and builds the object from the results. Encoding writes a field only when
 * it differs from that same default or when the encoder requests defaults. The suppression allows
 * use of internal kotlinx.serialization types such as PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PayoutBlockerSerializer : GeneratedSerializer<PayoutBlocker> {
    /**
     * Element order fixes the indices, from code at 0 to version at 6, and these must match
     * childSerializers, the when branches and the encode calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.PayoutBlocker",
        this,
        7,
    ).apply {
        addElement("code", isOptional = true)
        addElement("text", isOptional = true)
        addElement("action", isOptional = true)
        addElement("action_title", isOptional = true)
        addElement("url", isOptional = true)
        addElement("doc_type", isOptional = true)
        addElement("version", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(),
        Int.serializer(),
    )

    override fun deserialize(decoder: Decoder): PayoutBlocker = decoder.decodeStructure(descriptor) {
        var fieldBits = 0
        // These starting values equal the data class defaults and the values serialize skips, so
        // an omitted field round-trips. Input {"code":"x","version":3} yields code "x", version 3
        // and every other string empty.
        var code = ""
        var text = ""
        var action = ""
        var actionTitle = ""
        var url = ""
        var docType = ""
        var version = 0
        while (true) {
            // Index -1 ends the structure, and a repeated key overwrites the earlier value. Any
            // index outside 0 to 6 throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { code = decodeStringElement(descriptor, 0); fieldBits = fieldBits or 0x1 }
                1 -> { text = decodeStringElement(descriptor, 1); fieldBits = fieldBits or 0x2 }
                2 -> { action = decodeStringElement(descriptor, 2); fieldBits = fieldBits or 0x4 }
                3 -> { actionTitle = decodeStringElement(descriptor, 3); fieldBits = fieldBits or 0x8 }
                4 -> { url = decodeStringElement(descriptor, 4); fieldBits = fieldBits or 0x10 }
                5 -> { docType = decodeStringElement(descriptor, 5); fieldBits = fieldBits or 0x20 }
                6 -> { version = decodeIntElement(descriptor, 6); fieldBits = fieldBits or 0x40 }
                else -> throw UnknownFieldException(index)
            }
        }
        PayoutBlocker(code, text, action, actionTitle, url, docType, version)
    }

    override fun serialize(encoder: Encoder, value: PayoutBlocker) {
        encoder.encodeStructure(descriptor) {
            // Each field is tested against its own default. A blocker with only code "x" set
            // writes just code, unless the encoder encodes defaults, in which case all seven keys
            // are written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.code != "") {
                encodeStringElement(descriptor, 0, value.code)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.text != "") {
                encodeStringElement(descriptor, 1, value.text)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.action != "") {
                encodeStringElement(descriptor, 2, value.action)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.actionTitle != "") {
                encodeStringElement(descriptor, 3, value.actionTitle)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.url != "") {
                encodeStringElement(descriptor, 4, value.url)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.docType != "") {
                encodeStringElement(descriptor, 5, value.docType)
            }
            // version is compared with 0, so a real version 0 is omitted just like an absent one
            // and still decodes back to 0.
            if (shouldEncodeElementDefault(descriptor, 6) || value.version != 0) {
                encodeIntElement(descriptor, 6, value.version)
            }
        }
    }
}

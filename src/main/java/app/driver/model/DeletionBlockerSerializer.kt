// The plugin's descriptor, built-in serializers and field exception are internal to the library
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Maps DeletionBlocker to a two-string structure, code and text, both optional with an
 * empty-string default.
 */
object DeletionBlockerSerializer : GeneratedSerializer<DeletionBlocker> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DeletionBlocker", this, 2).also { desc ->
            desc.addElement("code", true)
            desc.addElement("text", true)
        }

    /**
     * An empty string is left out unless shouldEncodeElementDefault says the format wants defaults
     * written; a non-empty value is always written.
     */
    override fun serialize(encoder: Encoder, value: DeletionBlocker) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        val encodeCode = output.shouldEncodeElementDefault(desc, 0)
        if (encodeCode || value.code != "") {
            output.encodeStringElement(desc, 0, value.code)
        }
        val encodeText = output.shouldEncodeElementDefault(desc, 1)
        if (encodeText || value.text != "") {
            output.encodeStringElement(desc, 1, value.text)
        }
        output.endStructure(desc)
    }

    /**
     * Each field stays null until it is decoded, and seen records which ones arrived: code sets
     * bit 1, text sets bit 2.
     */
    override fun deserialize(decoder: Decoder): DeletionBlocker {
        val desc = descriptor
        val input: CompositeDecoder = decoder.beginStructure(desc)
        var seen = 0
        var code: String? = null
        var text: String? = null
        var shouldContinue = true
        while (shouldContinue) {
            val index = input.decodeElementIndex(desc)
            when (index) {
                -1 ->
                    shouldContinue = false
                // A repeated key overwrites the earlier value and sets the same bit again.
                0 -> {
                    code = input.decodeStringElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    text = input.decodeStringElement(desc, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // The decoding constructor takes the mask between the two values and turns any field whose
        // bit is clear into an empty string; for input with only code "X", seen is 1 and the
        // result is DeletionBlocker("X", "").
        return DeletionBlocker(code, seen, text)
    }

    /**
     * Two string serializers in element order, code then text.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())
}

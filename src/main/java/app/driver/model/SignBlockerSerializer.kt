/*
 * Converts a SignBlocker to and from a structure with two optional string elements, "code" and
 * "text". Either may be absent on input and then decodes as an empty string. On output an empty
 * string is left out unless the encoder asks for defaults, so empty and absent round-trip to each
 * other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SignBlockerSerializer : GeneratedSerializer<SignBlocker> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.SignBlocker", this, 2).also {
            it.addElement("code", true)
            it.addElement("text", true)
        }

    override fun deserialize(decoder: Decoder): SignBlocker {
        val doc = decoder.beginStructure(descriptor)
        var mask = 0
        // These empty-string starting values become the fields of the result whenever the matching
        // element never appears.
        var bound0 = ""
        var bound1 = ""
        cycle@ while (true) {
            // Any index other than 0 and 1 is rejected with SerializationException. Whether
            // unknown input names reach this point depends on the decoder's own settings.
            when (val index = doc.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@cycle
                0 -> { bound0 = doc.decodeStringElement(descriptor, 0); mask = mask or 0x1 }
                1 -> { bound1 = doc.decodeStringElement(descriptor, 1); mask = mask or 0x2 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        doc.endStructure(descriptor)
        return SignBlocker(
            code = bound0,
            text = bound1,
        )
    }

    override fun serialize(encoder: Encoder, value: SignBlocker) {
        val sink = encoder.beginStructure(descriptor)
        // Example: SignBlocker(code = "", text = "x") with defaults not encoded writes only
        // "text", and decoding that gives code "" back.
        if (sink.shouldEncodeElementDefault(descriptor, 0) || value.code != "") {
            sink.encodeStringElement(descriptor, 0, value.code)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 1) || value.text != "") {
            sink.encodeStringElement(descriptor, 1, value.text)
        }
        sink.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer())
}

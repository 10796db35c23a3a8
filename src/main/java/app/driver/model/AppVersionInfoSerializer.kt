/*
 * Converts AppVersionInfo to and from any kotlinx.serialization format using four optional
 * elements: latest, latest_code, min_code and store_url. The descriptor fixes each element's
 * index, and deserialize, serialize and childSerializers all address elements by those same
 * indices, so reordering one list without the others breaks the mapping. Decoding records in a bit
 * mask which elements arrived and hands that mask to the AppVersionInfo constructor. Encoding
 * leaves out elements that equal their default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AppVersionInfoSerializer : GeneratedSerializer<AppVersionInfo> {
    /**
     * The true flag marks every element optional, so input may omit any of them without a
     * missing-field error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.AppVersionInfo", this, 4).apply {
            addElement("latest", true)
            addElement("latest_code", true)
            addElement("min_code", true)
            addElement("store_url", true)
        }

    override fun deserialize(decoder: Decoder): AppVersionInfo {
        val input = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read; for example, input holding only latest and min_code
        // gives 1 or 4 = 5.
        var seen = 0
        var latest: String = ""
        var storeUrl: String = ""
        var latestCode = 0L
        var minCode = 0L
        var reading = true
        while (reading) {
            // Elements may arrive in any order. If the format delivers one twice, the later value
            // wins. An index beyond 3 raises UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    latest = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    latestCode = input.decodeLongElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    minCode = input.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    storeUrl = input.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return AppVersionInfo(seen, latestCode, minCode, latest, storeUrl)
    }

    override fun serialize(encoder: Encoder, value: AppVersionInfo) {
        val output = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault lets the format force defaults out; otherwise an empty latest
        // is left out. The same default test guards the other three elements.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.latest != "") {
            output.encodeStringElement(descriptor, 0, value.latest)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.latestCode != 0L) {
            output.encodeLongElement(descriptor, 1, value.latestCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.minCode != 0L) {
            output.encodeLongElement(descriptor, 2, value.minCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.storeUrl != "") {
            output.encodeStringElement(descriptor, 3, value.storeUrl)
        }
        output.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), Long.serializer(), Long.serializer(), String.serializer())
    }
}

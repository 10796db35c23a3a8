/*
 * Converts LegalEdition to and from a seven-element structure: an Int version, a status, two
 * optional Instant bounds of validity, a hash string, a text format and a summary of changes.
 * Every element is optional. The encoder leaves out a value equal to its default (0, an empty
 * string, null, or "plain" for text_format) unless the format asks for defaults, and the decoder
 * restores the same defaults for absent elements. Both directions and childSerializers share the
 * indices set in the descriptor, so reordering one means reordering all of them.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object LegalEditionSerializer : GeneratedSerializer<LegalEdition> {
    /**
     * Element indices 0 to 6 follow the order of the addElement calls; the true flag lets input
     * leave out any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.LegalEdition", LegalEditionSerializer, 7).also {
        it.addElement("version", true)
        it.addElement("status", true)
        it.addElement("effective_from", true)
        it.addElement("effective_to", true)
        it.addElement("sha256", true)
        it.addElement("text_format", true)
        it.addElement("changes_summary", true)
    }

    override fun serialize(encoder: Encoder, value: LegalEdition) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        var flag = output.shouldEncodeElementDefault(serialDesc, 0)
        if (flag || value.version != 0) {
            output.encodeIntElement(serialDesc, 0, value.version)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 1)
        if (flag || value.status != "") {
            output.encodeStringElement(serialDesc, 1, value.status)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 2)
        if (flag || value.effectiveFrom != null) {
            // Instants go through InstantSerializer in its nullable form, so when the format
            // forces defaults, a null date is written as an explicit null.
            output.encodeNullableSerializableElement(serialDesc, 2, InstantSerializer, value.effectiveFrom)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 3)
        if (flag || value.effectiveTo != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, InstantSerializer, value.effectiveTo)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 4)
        if (flag || value.sha256 != "") {
            output.encodeStringElement(serialDesc, 4, value.sha256)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 5)
        // text_format defaults to "plain" rather than to an empty string, so a value of "plain" is
        // left out while an empty string is written.
        if (flag || value.textFormat != "plain") {
            output.encodeStringElement(serialDesc, 5, value.textFormat)
        }
        flag = output.shouldEncodeElementDefault(serialDesc, 6)
        if (flag || value.changesSummary != "") {
            output.encodeStringElement(serialDesc, 6, value.changesSummary)
        }
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): LegalEdition {
        val serialDesc = descriptor
        val input = decoder.run { beginStructure(serialDesc) }
        var seen: kotlin.Int = 0
        var version: kotlin.Int = 0
        // The String locals start as null and are read through a cast only after their seen bit is
        // set, so the casts never meet null; bit i of seen stands for element i.
        var status: kotlin.String? = null
        var effectiveFrom: java.time.Instant? = null
        var effectiveTo: java.time.Instant? = null
        var sha256: kotlin.String? = null
        var textFormat: kotlin.String? = null
        var changesSummary: kotlin.String? = null
        var next = 0
        while (next != -1) {
            when (input.decodeElementIndex(serialDesc).also { next = it; next }) {
                -1 -> Unit
                0 -> {
                    version = input.decodeIntElement(serialDesc, 0)
                    seen = (1 shl 0) or seen
                }
                1 -> {
                    status = input.decodeStringElement(serialDesc, 1)
                    seen = (1 shl 1) or seen
                }
                2 -> {
                    // The current value is passed in as the previous value for the decoder; the
                    // two date elements set seen bits, but the constructor below never checks
                    // them, because null is already their default.
                    effectiveFrom = input.decodeNullableSerializableElement(serialDesc, 2, InstantSerializer, effectiveFrom)
                    seen = (1 shl 2) or seen
                }
                3 -> {
                    effectiveTo = input.decodeNullableSerializableElement(serialDesc, 3, InstantSerializer, effectiveTo)
                    seen = (1 shl 3) or seen
                }
                4 -> {
                    sha256 = input.decodeStringElement(serialDesc, 4)
                    seen = (1 shl 4) or seen
                }
                5 -> {
                    textFormat = input.decodeStringElement(serialDesc, 5)
                    seen = (1 shl 5) or seen
                }
                6 -> {
                    changesSummary = input.decodeStringElement(serialDesc, 6)
                    seen = (1 shl 6) or seen
                }
                else -> throw UnknownFieldException(next)
            }
        }
        // Example: input with only version 3 and status "draft" gives seen = 0b0000011, so the
        // edition gets an empty sha256 and changesSummary, the text format "plain" and null dates.
        return input.run {
            endStructure(serialDesc)
            LegalEdition(
                version        = if(seen and (1 shl 0) == 0) 0 else version,
                status         = if(seen and (1 shl 1) == 0) "" else status as kotlin.String,
                effectiveFrom  = effectiveFrom,
                effectiveTo    = effectiveTo,
                sha256         = if(seen and (1 shl 4) == 0) "" else sha256 as kotlin.String,
                textFormat     = if(seen and (1 shl 5) == 0) "plain" else textFormat as kotlin.String,
                changesSummary = if(seen and (1 shl 6) == 0) "" else changesSummary as kotlin.String
            )
        }
    }

    /**
     * The order matches the descriptor: Int, String, two nullable Instant serializers, then three
     * Strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), InstantSerializer.nullable, InstantSerializer.nullable, String.serializer(), String.serializer(), String.serializer())
    }
}

/*
 * Reads and writes Admission in the layout the serialization plugin uses: a descriptor with two
 * optional string elements, a decode loop that records each received index in a bitmask, and an
 * encoder that skips values equal to their defaults. Both directions rely on the element order in
 * the descriptor matching the index branches and the order of childSerializers.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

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

// Сериализатор Admission.
object AdmissionSerializer : GeneratedSerializer<Admission> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.Admission", this, 2).apply {
            addElement("status", isOptional = true)
            addElement("message", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): Admission {
        val d = descriptor
        val input = decoder.beginStructure(d)
        // The locals start at the same values the encoder omits, so a skipped field decodes back
        // to "not_required" or an empty string. Each decoded index sets its bit in seen, which is
        // passed along to Admission.
        var status = "not_required"
        var message = ""
        var seen = 0
        var index: Int
        while (true) {
            index = input.decodeElementIndex(d)
            if (index == CompositeDecoder.DECODE_DONE) break
            when (index) {
                0 -> { status = input.decodeStringElement(d, 0); seen = seen or (1 shl 0) }
                1 -> { message = input.decodeStringElement(d, 1); seen = seen or (1 shl 1) }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(d)
        return Admission(seen = seen, status = status, message = message)
    }

    override fun serialize(encoder: Encoder, value: Admission) {
        val d = descriptor
        val output = encoder.beginStructure(d)
        // An element is written when the format asks for defaults or when the value differs from
        // its default. A status of "not_required" is therefore dropped unless defaults are
        // encoded.
        if (output.shouldEncodeElementDefault(d, 0) || value.status != "not_required") output.encodeStringElement(d, 0, value.status)
        if (output.shouldEncodeElementDefault(d, 1) || value.message != "") output.encodeStringElement(d, 1, value.message)
        output.endStructure(d)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
}

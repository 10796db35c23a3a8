/*
 * Serializes RulesCurrent through five optional keys, each mapped to a fixed element index that
 * the descriptor, childSerializers, deserialize and serialize all share. Decoding starts from 0,
 * null or empty-string defaults and overwrites only the keys present. Encoding leaves out any
 * field still at its default unless the format encodes defaults, so a round trip restores the same
 * values.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RulesCurrentSerializer : GeneratedSerializer<RulesCurrent> {
    /**
     * All five elements are optional, so an empty object decodes to version 0, null instants and
     * empty strings.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.RulesCurrent", this, 5).apply {
        addElement("version", true)
        addElement("effective_from", true)
        addElement("sha256", true)
        addElement("accepted_at", true)
        addElement("method", true)
    }
    /**
     * The order follows the element indexes, and the two Instant slots, 1 and 3, use
     * InstantSerializer wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Int.serializer(), InstantSerializer.nullable, String.serializer(), InstantSerializer.nullable, String.serializer())
    override fun deserialize(decoder: Decoder): RulesCurrent {
        val composite = decoder.beginStructure(descriptor)
        var version: Int = 0
        var effectiveFrom: Instant? = null
        var sha256 = ""
        var acceptedAt: Instant? = null
        var method = ""
        loop@ while (true) {
            // Keys can arrive in any order; -1 means the object has ended.
            when (val element = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    version = composite.decodeIntElement(descriptor, 0)
                }
                1 -> {
                    // An explicit null for effective_from is accepted and leaves the field null,
                    // the same as an absent key.
                    effectiveFrom = composite.decodeNullableSerializableElement(descriptor, 1, InstantSerializer, effectiveFrom)
                }
                2 -> {
                    sha256 = composite.decodeStringElement(descriptor, 2)
                }
                3 -> {
                    acceptedAt = composite.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, acceptedAt)
                }
                4 -> {
                    method = composite.decodeStringElement(descriptor, 4)
                }
                else -> throw UnknownFieldException(element)
            }
        }
        composite.endStructure(descriptor)
        // The arguments are passed positionally, in constructor order.
        return RulesCurrent(version, effectiveFrom, sha256, acceptedAt, method)
    }

    override fun serialize(encoder: Encoder, value: RulesCurrent) {
        val composite = encoder.beginStructure(descriptor)
        // For example, version 3 is written, while version 0 is dropped and reads back as 0 from
        // the starting value.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.version != (0)) composite.encodeIntElement(descriptor, 0, value.version)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.effectiveFrom != (null)) composite.encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.effectiveFrom)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.sha256 != ("")) composite.encodeStringElement(descriptor, 2, value.sha256)
        // A null acceptedAt is left out; when defaults are encoded it is written as an explicit
        // null, which the nullable decode above accepts.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.acceptedAt != (null)) composite.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.acceptedAt)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.method != ("")) composite.encodeStringElement(descriptor, 4, value.method)
        composite.endStructure(descriptor)
    }
}

/*
 * Converts SigningRulesState to and from kotlinx.serialization formats through a four-element
 * descriptor in which every element is optional. Unless the encoder asks for defaults, serialize
 * omits status when it is empty, version and pending_version when they are 0, and applies_from
 * when it is null. deserialize starts from those same defaults and overwrites only the keys it
 * finds.
 */
package app.driver.model

import java.time.Instant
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SigningRulesStateSerializer : GeneratedSerializer<SigningRulesState> {
    /**
     * The position of each addElement call is the index used in serialize, deserialize and
     * childSerializers, so reordering these lines needs matching changes in all three.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.SigningRulesState", this, 4).apply {
            addElement("status", true)
            addElement("version", true)
            addElement("pending_version", true)
            addElement("applies_from", true)
        }

    override fun serialize(encoder: Encoder, value: SigningRulesState) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.status != "") {
            output.encodeStringElement(descriptor, 0, value.status)
        }
        // version and pending_version are checked separately, so version 3 with a pending version
        // of 0 writes only version.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.version != 0) {
            output.encodeIntElement(descriptor, 1, value.version)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.pendingVersion != 0) {
            output.encodeIntElement(descriptor, 2, value.pendingVersion)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.appliesFrom != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                3,
                InstantSerializer,
                value.appliesFrom,
            )
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SigningRulesState {
        val input = decoder.beginStructure(descriptor)
        var status = ""
        var version = 0
        var pendingVersion = 0
        // Stays null until applies_from is read, so both a missing key and an explicit null give a
        // null appliesFrom.
        var appliesFrom: Instant? = null
        var done = false
        while (!done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> done = true
                0 -> status = input.decodeStringElement(descriptor, 0)
                1 -> version = input.decodeIntElement(descriptor, 1)
                2 -> pendingVersion = input.decodeIntElement(descriptor, 2)
                3 -> appliesFrom = input.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, appliesFrom)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A state decoded from an empty object has status "", versions 0 and 0, and no
        // applies_from.
        return SigningRulesState(
            status = status,
            version = version,
            pendingVersion = pendingVersion,
            appliesFrom = appliesFrom,
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only index 3 is nullable, matching the Instant? field.
        val instantSerializer = InstantSerializer.nullable
        return arrayOf(String.serializer(), Int.serializer(), Int.serializer(), instantSerializer)
    }
}

/*
 * Converts PdnWithdrawn to and from a structured format with the same scheme as
 * OnboardingDocumentTextSerializer: a two-key descriptor, a decode loop into nullable slots, and
 * encoding that skips values equal to their defaults.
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
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object PdnWithdrawnSerializer : GeneratedSerializer<PdnWithdrawn> {
    /**
     * Both keys are optional, so an empty structure decodes to a PdnWithdrawn with null at and
     * empty via.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PdnWithdrawn", this, 2).apply {
            addElement("at", true)
            addElement("via", true)
        }

    override fun deserialize(decoder: Decoder): PdnWithdrawn = decoder.decodeStructure(descriptor) {
        var at: Instant? = null
        var via: String? = null

        var break0 = false
        while (!break0) {
            when (val index = decodeElementIndex(descriptor)) {
                // at ends up null whether the key is absent or holds an explicit null.
                0 -> { at = decodeNullableSerializableElement(descriptor, 0, InstantSerializer, at) }
                1 -> { via = decodeStringElement(descriptor, 1) }
                -1 -> break0 = true
                else -> throw UnknownFieldException(index)
            }
        }

        PdnWithdrawn(
            at = at,
            via = via.orEmpty(),
        )
    }

    /**
     * at is skipped when null and via when empty unless the format requests defaults, so a default
     * PdnWithdrawn encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: PdnWithdrawn): Unit = encoder.encodeStructure(descriptor) {
        if (shouldEncodeElementDefault(descriptor, 0) || value.at != null) encodeNullableSerializableElement(descriptor, 0, InstantSerializer, value.at)
        if (shouldEncodeElementDefault(descriptor, 1) || value.via != "") encodeStringElement(descriptor, 1, value.via)
    }

    /**
     * Index 0 is the nullable instant and index 1 the string, matching the descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        InstantSerializer.nullable,
        String.serializer(),
    )
}

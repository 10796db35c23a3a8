/*
 * Hand-written kotlinx serializer for GeoConsentState with four optional elements. Decoding seeds
 * each field with a default, overwrites the ones present and then builds the state. Encoding skips
 * any field that still holds that default unless the format asks for defaults. The default
 * literals appear in both methods and must stay equal, or a value could be dropped on write and
 * come back different on read.
 */
package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.time.Instant

object GeoConsentStateSerializer : GeneratedSerializer<GeoConsentState> {
    /**
     * Element positions 0 to 3 are the indexes used by childSerializers and by both methods, so
     * any reordering must update all three places together.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.GeoConsentState", this, 4).apply {
        addElement("status", isOptional = true)
        addElement("version", isOptional = true)
        addElement("can_withdraw", isOptional = true)
        addElement("accepted_at", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer, 
        IntSerializer, 
        BooleanSerializer, 
        InstantSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): GeoConsentState {
        val composite = decoder.beginStructure(descriptor)
        // Defaults for missing keys: the payload {} yields status "required", version 0,
        // canWithdraw true and no acceptedAt.
        var status = "required"
        var version = 0
        var canWithdraw = true
        var acceptedAt: Instant? = null
        
        var shouldContinue = true
        while (shouldContinue) {
            // Returns -1 once the structure is exhausted, which ends the loop; any index past 3
            // throws UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    status = composite.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    version = composite.decodeIntElement(descriptor, 1)
                }
                2 -> {
                    canWithdraw = composite.decodeBooleanElement(descriptor, 2)
                }
                3 -> {
                    // The nullable read accepts an explicit null and receives the current value as
                    // the previous one.
                    acceptedAt = composite.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, acceptedAt) as Instant?
                }
                -1 -> {
                    shouldContinue = false
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened above; it is reached only after the loop sees -1.
        composite.endStructure(descriptor)
        return GeoConsentState(status, version, canWithdraw, acceptedAt)
    }

    override fun serialize(encoder: Encoder, value: GeoConsentState) {
        val composite = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault is true when the format encodes defaults, so each field is
        // written either always or only when it differs from its default.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.status != "required") {
            composite.encodeStringElement(descriptor, 0, value.status)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.version != 0) {
            composite.encodeIntElement(descriptor, 1, value.version)
        }
        // canWithdraw defaults to true, so when defaults are off only a false value is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.canWithdraw != true) {
            composite.encodeBooleanElement(descriptor, 2, value.canWithdraw)
        }
        // A null acceptedAt is omitted, or written as an explicit null when the format encodes
        // defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.acceptedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.acceptedAt)
        }
        composite.endStructure(descriptor)
    }
}

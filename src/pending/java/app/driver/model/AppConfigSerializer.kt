/*
 * Reads and writes AppConfig as a two-element structure, with park_contacts at index 0 and rules
 * at index 1, both optional and nullable. The descriptor, childSerializers and the when branches
 * all use these indices, so adding or reordering an element means changing all three together.
 * serialize leaves out an element that is null unless the format asks for defaults. deserialize
 * collects whatever keys arrive, records each one in a bit mask and passes the mask to AppConfig's
 * mask constructor, which sets to null any field whose bit is absent.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AppConfigSerializer : GeneratedSerializer<AppConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.AppConfig", this, 2).apply {
        addElement("park_contacts", true) // 0
        addElement("rules", true) // 1
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            ParkContactInfoSerializer.nullable,
            AppRulesSerializer.nullable
        )
    }

    override fun serialize(encoder: Encoder, value: AppConfig) {
        val fields = value
        val structuredEncoder = encoder.beginStructure(descriptor)
        // The element is written when the format encodes defaults or the value is non-null; with
        // defaults off, a null parkContacts produces no park_contacts key.
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 0) || fields.parkContacts != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 0, ParkContactInfoSerializer, fields.parkContacts) // 0
        }
        if (structuredEncoder.shouldEncodeElementDefault(descriptor, 1) || fields.rules != null) {
            structuredEncoder.encodeNullableSerializableElement(descriptor, 1, AppRulesSerializer, fields.rules) // 1
        }
        structuredEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AppConfig {
        val structuredDecoder = decoder.beginStructure(descriptor)
        var parkContacts: ParkContactInfo? = null // 0
        var rules: AppRules? = null // 1
        var shouldContinue = true
        // Bit 1 marks park_contacts and bit 2 marks rules; a payload with only rules yields mask
        // 2, so parkContacts ends up null.
        var seenMask = 0

        while (shouldContinue) {
            when (val index = structuredDecoder.decodeElementIndex(descriptor)) {
                -1 -> shouldContinue = false // end loop

                0 -> {
                    parkContacts = structuredDecoder.decodeNullableSerializableElement(descriptor, 0, ParkContactInfoSerializer, parkContacts) as ParkContactInfo?
                    seenMask = seenMask or 1
                }
                1 -> {
                    rules = structuredDecoder.decodeNullableSerializableElement(descriptor, 1, AppRulesSerializer, rules) as AppRules?
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Closes the structure before building the result, so the outer decoder can continue after
        // this object.
        structuredDecoder.endStructure(descriptor)
        return AppConfig(
            seenMask = seenMask,
            parkContacts = parkContacts,
            rules = rules
        )
    }

}

/*
 * Converts RentalContract to and from kotlinx.serialization formats over an eight-element
 * descriptor in which id and signed_at are required and the rest are optional. deserialize decodes
 * each present element into a local and sets that index's bit in the seen mask. It then passes the
 * mask first to the RentalContract constructor, followed by the values in descriptor order.
 * serialize writes the two required elements every time and each optional one only when it differs
 * from its default or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object RentalContractSerializer : GeneratedSerializer<RentalContract> {
    /**
     * false on id and signed_at marks them required. Indexes follow call order, so signed_at is 3
     * and has_pdf is 7.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.RentalContract", this, 8).apply {
addElement("id", false)
addElement("car_name", true)
addElement("plate", true)
addElement("signed_at", false)
addElement("is_active", true)
addElement("contract_number", true)
addElement("onboarding_id", true)
addElement("has_pdf", true)
    }

    override fun deserialize(decoder: Decoder): RentalContract {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the element indexes that were present in the input
        var seen = 0
        // Booleans start false and the rest null. An omitted key keeps that value and leaves its
        // mask bit clear.
        var isActive = false
        var hasPdf = false
        var id: String? = null
        var carName: String? = null
        var plate: String? = null
        var signedAt: Instant? = null
        var contractNumber: Int? = null
        var onboardingId: String? = null
        var reading = true
        while (reading) {
            // Indexes come in input order. DECODE_DONE stops the loop and an index above 7 throws
            // UnknownFieldException. Input with id, signed_at and has_pdf gives mask 0x1 | 0x8 |
            // 0x80 = 0x89.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    carName = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    plate = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // signed_at uses the non-nullable decode path, matching its required status
                    // and the plain InstantSerializer entry in childSerializers.
                    signedAt = composite.decodeSerializableElement(descriptor, 3, InstantSerializer, signedAt)
                    seen = seen or 0x8
                }
                4 -> {
                    isActive = composite.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    // contract_number and onboarding_id are the only elements decoded through the
                    // nullable path, so an explicit null is stored for them.
                    contractNumber = composite.decodeNullableSerializableElement(descriptor, 5, IntSerializer, contractNumber)
                    seen = seen or 0x20
                }
                6 -> {
                    onboardingId = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, onboardingId)
                    seen = seen or 0x40
                }
                7 -> {
                    hasPdf = composite.decodeBooleanElement(descriptor, 7)
                    seen = seen or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The mask leads the argument list, ahead of the eight values in descriptor order.
        return RentalContract(seen, id, carName, plate, signedAt, isActive, contractNumber, onboardingId, hasPdf)
    }

    override fun serialize(encoder: Encoder, value: RentalContract) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        // car_name and plate count as default when they are the empty string, so an empty string
        // is omitted unless the format encodes defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.carName != "") composite.encodeStringElement(descriptor, 1, value.carName)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.plate != "") composite.encodeStringElement(descriptor, 2, value.plate)
        // signed_at is written with no default check, like id, so both required elements always
        // reach the output.
        composite.encodeSerializableElement(descriptor, 3, InstantSerializer, value.signedAt)
        // Booleans are written only when true or when defaults are encoded. For example, isActive
        // false with hasPdf true writes has_pdf alone.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.isActive) composite.encodeBooleanElement(descriptor, 4, value.isActive)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.contractNumber != null) composite.encodeNullableSerializableElement(descriptor, 5, IntSerializer, value.contractNumber)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.onboardingId != null) composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.onboardingId)
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.hasPdf) composite.encodeBooleanElement(descriptor, 7, value.hasPdf)
        composite.endStructure(descriptor)
    }
    /**
     * The order must match descriptor indexes. Index 3 is the plain InstantSerializer, indexes 5
     * and 6 are nullable, and indexes 4 and 7 are booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        InstantSerializer,
        BooleanSerializer,
        IntSerializer.nullable,
        StringSerializer.nullable,
        BooleanSerializer,
    )
}

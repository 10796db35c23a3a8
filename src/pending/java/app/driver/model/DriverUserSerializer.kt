/*
 * Reads and writes DriverUser for kotlinx.serialization by hand, in the plugin-generated style,
 * over an eleven-element descriptor where only id at index 0 is required. deserialize collects
 * each present element into a local and records its index in the seen mask, then passes the mask
 * and all eleven values to the DriverUser constructor. serialize writes id every time and every
 * other element only when it differs from its default or the format asks for defaults. The
 * file-level suppression lets the code reference the library's internal StringSerializer object
 * directly.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object DriverUserSerializer : GeneratedSerializer<DriverUser> {
    /**
     * addElement with false makes id the only required key; the other ten take true and may be
     * missing from the input. Index numbers follow call order, and the when branches and
     * childSerializers depend on them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverUser", this, 11).apply {
addElement("id", false)
addElement("yandex_id", true)
addElement("yandex_taxi_profile_id", true)
addElement("name", true)
addElement("email", true)
addElement("receipt_email", true)
addElement("phone", true)
addElement("first_name", true)
addElement("last_name", true)
addElement("status", true)
addElement("created_at", true)
    }

    override fun deserialize(decoder: Decoder): DriverUser {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // All locals start null, so any key the input omits reaches the constructor as null with
        // its mask bit clear.
        var status: DriverAccountStatus? = null
        var createdAt: Instant? = null
        var id: String? = null
        var yandexId: String? = null
        var contractorProfileId: String? = null
        var name: String? = null
        var email: String? = null
        var receiptEmail: String? = null
        var phone: String? = null
        var firstName: String? = null
        var lastName: String? = null
        // bit mask of the element indexes that were present in the input
        var seen = 0
        var reading = true
        while (reading) {
            // Indexes arrive in input order. DECODE_DONE stops the loop and any index above 10
            // throws UnknownFieldException. Bit i of seen is set for index i, so input with id,
            // name and email gives 0x1 | 0x8 | 0x10 = 0x19.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    // Indexes 0 and 3 are decoded as non-null strings, unlike the nullable
                    // elements around them.
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    yandexId = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, yandexId)
                    seen = seen or 2
                }
                2 -> {
                    contractorProfileId = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, contractorProfileId)
                    seen = seen or 4
                }
                3 -> {
                    name = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    email = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, email)
                    seen = seen or 0x10
                }
                5 -> {
                    receiptEmail = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, receiptEmail)
                    seen = seen or 0x20
                }
                6 -> {
                    phone = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, phone)
                    seen = seen or 0x40
                }
                7 -> {
                    firstName = composite.decodeNullableSerializableElement(descriptor, 7, StringSerializer, firstName)
                    seen = seen or 0x80
                }
                8 -> {
                    lastName = composite.decodeNullableSerializableElement(descriptor, 8, StringSerializer, lastName)
                    seen = seen or 0x100
                }
                9 -> {
                    status = composite.decodeNullableSerializableElement(descriptor, 9, DriverAccountStatusSerializer, status)
                    seen = seen or 0x200
                }
                10 -> {
                    // A repeated created_at key is decoded again with the current value passed as
                    // the previous one, and the later value is kept.
                    createdAt = composite.decodeNullableSerializableElement(descriptor, 10, InstantSerializer, createdAt)
                    seen = seen or 0x400
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The mask comes first in the argument list, ahead of the eleven values in descriptor
        // order.
        return DriverUser(seen, id, yandexId, contractorProfileId, name, email, receiptEmail, phone, firstName, lastName, status, createdAt)
    }

    override fun serialize(encoder: Encoder, value: DriverUser) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // id is written with no default check because the descriptor marks it required.
        composite.encodeStringElement(descriptor, 0, value.id)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.yandexId != null) composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.yandexId)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.contractorProfileId != null) composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.contractorProfileId)
        // name counts as default when it is the empty string, so a blank name is dropped unless
        // the format encodes defaults. The nullable elements that follow are dropped only when
        // they are null.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.name != "") composite.encodeStringElement(descriptor, 3, value.name)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.email != null) composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.email)
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.receiptEmail != null) composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.receiptEmail)
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.phone != null) composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.phone)
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.firstName != null) composite.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.firstName)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.lastName != null) composite.encodeNullableSerializableElement(descriptor, 8, StringSerializer, value.lastName)
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.status != null) composite.encodeNullableSerializableElement(descriptor, 9, DriverAccountStatusSerializer, value.status)
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.createdAt != null) composite.encodeNullableSerializableElement(descriptor, 10, InstantSerializer, value.createdAt)
        composite.endStructure(descriptor)
    }
    /**
     * The two plain StringSerializer entries sit at indexes 0 and 3, matching the non-null
     * decoding of id and name. The rest are nullable, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        DriverAccountStatusSerializer.nullable,
        InstantSerializer.nullable,
    )
}

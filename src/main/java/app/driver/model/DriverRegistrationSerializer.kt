/*
 * Reads and writes DriverRegistration as a structure of six required fields. The descriptor fixes
 * element indices 0 to 5 and their keys, and childSerializers lists one string serializer per
 * index in the same order. deserialize and serialize both address fields by those indices, so the
 * descriptor, childSerializers and both methods must change together. The suppression lets the
 * file reference internal kotlinx.serialization declarations such as
 * PluginGeneratedSerialDescriptor and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object DriverRegistrationSerializer : GeneratedSerializer<DriverRegistration> {
    /**
     * Element names here are the wire keys, and the position of each addElement call is the index
     * that the decode and encode calls below use.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.DriverRegistration",
        this,
        6,
    ).apply {
        addElement("first_name", isOptional = false)
        addElement("last_name", isOptional = false)
        addElement("birth_date", isOptional = false)
        addElement("driver_license", isOptional = false)
        addElement("email", isOptional = false)
        addElement("password", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(),
    )

    override fun deserialize(decoder: Decoder): DriverRegistration = decoder.decodeStructure(descriptor) {
        // Each decoded field sets one bit, from first_name at 0x1 to password at 0x20, so 0x3f
        // means all six arrived.
        var fieldBits = 0
        var firstName: String? = null
        var lastName: String? = null
        var birthDate: String? = null
        var driverLicense: String? = null
        var email: String? = null
        var password: String? = null
        while (true) {
            // Fields may arrive in any order, and decodeElementIndex returns -1 when the structure
            // ends. A repeated key overwrites the earlier value.
            when (val index = decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> { firstName = decodeStringElement(descriptor, 0); fieldBits = fieldBits or 0x1 }
                1 -> { lastName = decodeStringElement(descriptor, 1); fieldBits = fieldBits or 0x2 }
                2 -> { birthDate = decodeStringElement(descriptor, 2); fieldBits = fieldBits or 0x4 }
                3 -> { driverLicense = decodeStringElement(descriptor, 3); fieldBits = fieldBits or 0x8 }
                4 -> { email = decodeStringElement(descriptor, 4); fieldBits = fieldBits or 0x10 }
                5 -> { password = decodeStringElement(descriptor, 5); fieldBits = fieldBits or 0x20 }
                else -> throw UnknownFieldException(index)
            }
        }
        // All six fields are required
        if ((fieldBits and 0x3f) != 0x3f) throwMissingFieldException(fieldBits, 0x3f, descriptor)
        // If only first_name, last_name and email arrived, fieldBits is 0x13, the mask test above
        // fails and the exception names the three missing keys. Reaching this line means every
        // variable was assigned, so the !! calls cannot fail.
        DriverRegistration(firstName!!, lastName!!, birthDate!!, driverLicense!!, email!!, password!!)
    }

    override fun serialize(encoder: Encoder, value: DriverRegistration) {
        // All six fields are written unconditionally in index order, because none is optional and
        // decoding rejects any that is missing.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.firstName)
            encodeStringElement(descriptor, 1, value.lastName)
            encodeStringElement(descriptor, 2, value.birthDate)
            encodeStringElement(descriptor, 3, value.driverLicense)
            encodeStringElement(descriptor, 4, value.email)
            encodeStringElement(descriptor, 5, value.password)
        }
    }
}

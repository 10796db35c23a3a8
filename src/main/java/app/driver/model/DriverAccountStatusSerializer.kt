/*
 * Maps DriverStatus to a bare string holding its code and back, matching codes exactly against the
 * DriverStatus entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DriverAccountStatusSerializer : KSerializer<DriverStatus> {
    val enumDescriptor = PrimitiveSerialDescriptor("DriverAccountStatus", PrimitiveKind.STRING)

    override val descriptor: SerialDescriptor
        get() = enumDescriptor

    override fun deserialize(decoder: Decoder): DriverStatus {
        val value = decoder.decodeString()
        // Unknown codes fall back to PENDING
        return DriverStatus.entries.firstOrNull {
            it.code == value
        } ?: DriverStatus.PENDING
    }

    override fun serialize(encoder: Encoder, value: DriverStatus) {
        encoder.encodeString(value.code)
    }
}

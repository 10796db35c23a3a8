/*
 * Maps ShiftMode to and from a bare string, so encoded data holds the mode's code instead of the
 * constant name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes the status as its code string; a code that matches no constant
 *  reads back as OFFLINE. */
object ShiftModeSerializer : KSerializer<ShiftMode> {
    /**
     * The primitive STRING kind tells formats to expect a plain string value, not an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ShiftMode", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: ShiftMode) = encoder.encodeString(value.code)
    /**
     * The lookup scans entries in declaration order, so if two constants shared a code, the first
     * one declared would win.
     */
    override fun deserialize(decoder: Decoder): ShiftMode =
        decoder.decodeString().let { code -> ShiftMode.entries.firstOrNull { it.code == code } }
            ?: ShiftMode.OFFLINE
}

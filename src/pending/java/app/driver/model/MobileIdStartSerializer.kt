/*
 * Serializes MobileIdStart with one required key, session_id, and three optional ones. During
 * decoding it records which keys were seen, so input without session_id fails. Optional fields
 * fall back to a default when absent and are omitted when they equal it; for resend_after_seconds
 * that default is 45.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object MobileIdStartSerializer : GeneratedSerializer<MobileIdStart> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.MobileIdStart", this, 4).apply {
        // false marks session_id as required, and the bitmask check after decoding enforces this.
        addElement("session_id", false)
        addElement("status", true)
        addElement("needs_code", true)
        addElement("resend_after_seconds", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), Int.serializer(), Boolean.serializer(), Int.serializer())
    override fun deserialize(decoder: Decoder): MobileIdStart {
        val composite = decoder.beginStructure(descriptor)
        // index is a bitmask of the elements seen, where element n sets bit 1 shl n; for example,
        // session_id plus needs_code gives 1 or 4 = 5.
        var index = 0
        var sessionId = ""
        var status: Int = 0
        var needsCode: Boolean = false
        // Starting at 45 means a response without resend_after_seconds yields 45 seconds.
        var resendAfterSeconds: Int = 45
        loop@ while (true) {
            when (val element = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    sessionId = composite.decodeStringElement(descriptor, 0)
                    index = index or 1
                }
                1 -> {
                    status = composite.decodeIntElement(descriptor, 1)
                    index = index or 2
                }
                2 -> {
                    needsCode = composite.decodeBooleanElement(descriptor, 2)
                    index = index or 4
                }
                3 -> {
                    resendAfterSeconds = composite.decodeIntElement(descriptor, 3)
                    index = index or 8
                }
                else -> throw UnknownFieldException(element)
            }
        }
        // Only bit 1 is tested; for example, mask 14 (every key but session_id) makes
        // throwMissingFieldException report session_id from the descriptor.
        composite.endStructure(descriptor)
        // session_id is the only required element
        if ((index and 1) != 1) throwMissingFieldException(index, 1, descriptor)
        return MobileIdStart(sessionId, status, needsCode, resendAfterSeconds)
    }

    override fun serialize(encoder: Encoder, value: MobileIdStart) {
        val composite = encoder.beginStructure(descriptor)
        // session_id is always written, without a default check, because decoding has no default
        // to fall back on for it.
        composite.encodeStringElement(descriptor, 0, value.sessionId)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.status != (0)) composite.encodeIntElement(descriptor, 1, value.status)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.needsCode != (false)) composite.encodeBooleanElement(descriptor, 2, value.needsCode)
        // A resendAfterSeconds of 45 is omitted unless defaults are encoded, and decoding then
        // supplies 45 again.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.resendAfterSeconds != (45)) composite.encodeIntElement(descriptor, 3, value.resendAfterSeconds)
        composite.endStructure(descriptor)
    }
}

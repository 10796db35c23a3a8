/*
 * Encodes and decodes ReturnTimeRequest as three elements: return_time, which is required and goes
 * through InstantSerializer, and reason and reason_comment, which are optional and nullable.
 * Decoding records each element read as bit 0x1, 0x2 or 0x4. It leaves the presence check and the
 * defaults to the flag-taking constructor. Encoding always writes return_time and skips each
 * optional field when it is null, unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api

import app.driver.model.InstantSerializer
import java.time.Instant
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

@OptIn(InternalSerializationApi::class)
internal object ReturnTimeRequestSerializer : GeneratedSerializer<ReturnTimeRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.ReturnTimeRequest",
      this,
      3,
  ).also { descriptor ->
    descriptor.addElement("return_time", false)
    // The true flag marks both strings as optional, so inputs without them decode without a
    // missing-field error.
    descriptor.addElement("reason", true)
    descriptor.addElement("reason_comment", true)
  }

  override fun deserialize(decoder: Decoder): ReturnTimeRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    var returnTime: Instant? = null
    var reason: String? = null
    var reasonComment: String? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        0 -> { returnTime = reader.decodeSerializableElement(descriptor, 0, InstantSerializer, returnTime); seenFlags = seenFlags or 0x1 }
        // Nullable decoding accepts an explicit null as well as a string. Either way, bit 0x2 is
        // set.
        1 -> { reason = reader.decodeNullableSerializableElement(descriptor, 1, String.serializer(), reason); seenFlags = seenFlags or 0x2 }
        2 -> { reasonComment = reader.decodeNullableSerializableElement(descriptor, 2, String.serializer(), reasonComment); seenFlags = seenFlags or 0x4 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // For example, input with only return_time gives seenFlags 0x1, and both optional fields end
    // up null.
    return ReturnTimeRequest(seenFlags, returnTime, reason, reasonComment)
  }

  override fun serialize(encoder: Encoder, value: ReturnTimeRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeSerializableElement(descriptor, 0, InstantSerializer, value.returnTime)
    // Null equals the default, so a null reason is left out unless shouldEncodeElementDefault
    // returns true, as with Json configured with encodeDefaults. A non-null reason is always
    // written.
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.reason != null) {
      output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.reason)
    }
    // Same rule for reason_comment: it is written when it is non-null or when defaults are
    // requested.
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.reasonComment != null) {
      output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.reasonComment)
    }
    output.endStructure(descriptor)
  }

  /**
   * The child serializers follow descriptor order, and the two optional strings are wrapped in
   * nullable to match their decoding.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      InstantSerializer,
      String.serializer().nullable,
      String.serializer().nullable,
  )
}

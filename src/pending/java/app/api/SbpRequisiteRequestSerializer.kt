/*
 * Converts SbpRequisiteRequest to and from a structure holding one required string, sbp_member_id.
 * Decoding loops over the element indices supplied by the format, sets bit 0x1 when the string is
 * read and throws UnknownFieldException for any other index. The mask and the possibly null value
 * go to the (seenFlags, sbpMemberId) constructor. Encoding always writes the string.
 */
package app.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object SbpRequisiteRequestSerializer : GeneratedSerializer<SbpRequisiteRequest> {
  /**
   * The single element is marked non-optional, so the format treats sbp_member_id as required.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.SbpRequisiteRequest",
      this,
      1,
  ).also { descriptor ->
    descriptor.addElement("sbp_member_id", false)
  }

  override fun deserialize(decoder: Decoder): SbpRequisiteRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    var sbpMemberId: String? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        // A repeated key overwrites the earlier value, and the flag just stays set.
        0 -> { sbpMemberId = reader.decodeStringElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // sbpMemberId is still null here when the element never arrived, and seenFlags then lacks 0x1.
    return SbpRequisiteRequest(seenFlags, sbpMemberId)
  }

  override fun serialize(encoder: Encoder, value: SbpRequisiteRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    // The string is written unconditionally because the element is required.
    output.encodeStringElement(descriptor, 0, value.sbpMemberId)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
}

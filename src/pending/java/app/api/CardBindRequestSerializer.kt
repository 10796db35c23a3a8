/*
 * Converts CardBindRequest to and from a structure with one required boolean element,
 * holder_confirmed. Decoding loops over the element indices the format reports, sets bit 0x1 when
 * the boolean is read and throws on any other index. It hands the mask and the value to
 * CardBindRequest's (seenFlags, holderConfirmed) constructor. Encoding always writes the boolean.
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
internal object CardBindRequestSerializer : GeneratedSerializer<CardBindRequest> {
  /**
   * Element 0 is non-optional, so the descriptor reports holder_confirmed as required to the
   * format.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.CardBindRequest",
      this,
      1,
  ).also { descriptor ->
    descriptor.addElement("holder_confirmed", false)
  }

  override fun deserialize(decoder: Decoder): CardBindRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    // This starts as false. seenFlags, not this value, records whether holder_confirmed was
    // actually present.
    var holderConfirmed = false
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        0 -> { holderConfirmed = reader.decodeBooleanElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // For example, input holding holder_confirmed gives seenFlags 0x1, and empty input gives 0.
    return CardBindRequest(seenFlags, holderConfirmed)
  }

  override fun serialize(encoder: Encoder, value: CardBindRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    // The element is non-optional, so it is written even when the value is false.
    output.encodeBooleanElement(descriptor, 0, value.holderConfirmed)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())
}

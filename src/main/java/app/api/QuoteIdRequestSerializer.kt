@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
internal object QuoteIdRequestSerializer : GeneratedSerializer<QuoteIdRequest> {
  /**
   * One required element, "quote_id", at index 0. The index must match bit 0x1 and the positions
   * used in deserialize and serialize.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "app.api.QuoteIdRequest",
      this,
      1,
  ).also { descriptor ->
    descriptor.addElement("quote_id", false)
  }

  override fun deserialize(decoder: Decoder): QuoteIdRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    var quoteId: String? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      // -1 ends the loop and any other unknown index throws UnknownFieldException. A repeated
      // quote_id key overwrites the earlier value.
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        0 -> { quoteId = reader.decodeStringElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // A missing quote_id is not detected here. seenFlags goes to the constructor, which fails when
    // bit 0x1 is unset.
    return QuoteIdRequest(seenFlags, quoteId)
  }

  override fun serialize(encoder: Encoder, value: QuoteIdRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.quoteId)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
}

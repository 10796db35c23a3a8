/*
 * Reads and writes a PushMessage as four string elements: id, event, title and body, all declared
 * optional. deserialize starts each local as an empty string and overwrites it when the decoder
 * reports that element. Each element read sets one bit in seenFlags, which is passed with the
 * values to PushMessage's constructor. serialize omits any empty string unless the encoder is
 * configured to encode defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PushMessageSerializer : GeneratedSerializer<PushMessage> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PushMessage", this, 4).apply {
    addElement("id", true)
    addElement("event", true)
    addElement("title", true)
    addElement("body", true)
  }

  /**
   * The order must match the element indices 0 to 3 in the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

  override fun deserialize(source: Decoder): PushMessage {
    // bit n is set when element n was present in the input
    var seenFlags = 0
    var xId = ""
    var xEvent = ""
    var xTitle = ""
    var xBody = ""
    val dec = source.beginStructure(descriptor)
    mainLoop@ while (true) {
      // -1 marks the end of the structure; any index above 3 throws UnknownFieldException instead
      // of being skipped.
      when (val index = dec.decodeElementIndex(descriptor)) {
        -1 -> break@mainLoop
        0 -> {
          xId = dec.decodeStringElement(descriptor, 0)
          seenFlags = seenFlags or 0x00000001
        }
        1 -> {
          xEvent = dec.decodeStringElement(descriptor, 1)
          seenFlags = seenFlags or 0x00000002
        }
        2 -> {
          xTitle = dec.decodeStringElement(descriptor, 2)
          seenFlags = seenFlags or 0x00000004
        }
        3 -> {
          xBody = dec.decodeStringElement(descriptor, 3)
          seenFlags = seenFlags or 0x00000008
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // For example, input holding only title and body sets bits 2 and 3, giving seenFlags 0xC.
    return PushMessage(seenFlags, xId, xEvent, xTitle, xBody)
  }

  override fun serialize(encoder: Encoder, value: PushMessage) {
    val s = encoder.beginStructure(descriptor)
    // An empty id is omitted unless defaults are encoded, so a round trip of an empty field yields
    // a missing key.
    if (s.shouldEncodeElementDefault(descriptor, 0) || value.id != "") s.encodeStringElement(descriptor, 0, value.id)
    if (s.shouldEncodeElementDefault(descriptor, 1) || value.event != "") s.encodeStringElement(descriptor, 1, value.event)
    if (s.shouldEncodeElementDefault(descriptor, 2) || value.title != "") s.encodeStringElement(descriptor, 2, value.title)
    if (s.shouldEncodeElementDefault(descriptor, 3) || value.body != "") s.encodeStringElement(descriptor, 3, value.body)
    s.endStructure(descriptor)
  }
}

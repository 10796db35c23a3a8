/*
 * Reads and writes a Position as a structure of five elements in a fixed order: lat, lng, parked,
 * ignition and seen_at. deserialize asks the decoder for element indices until it reports the end,
 * and keeps each value in a local. It records which elements appeared in a bit mask and passes
 * that mask, with the values, to Position's constructor. serialize always writes lat, lng and
 * seen_at, but writes the two flags only when they are true or when the encoder asks for defaults.
 * The index numbers in the descriptor, childSerializers, deserialize and serialize must stay in
 * step.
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
import java.time.Instant

object CarTelemetryPositionSerializer : GeneratedSerializer<Position> {
  /**
   * The second argument to addElement marks an element as optional, so only parked and ignition
   * are declared as ones the input may leave out.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarTelemetry.Position", this, 5).apply {
    addElement("lat", false)
    addElement("lng", false)
    addElement("parked", true)
    addElement("ignition", true)
    addElement("seen_at", false)
  }

  /**
   * The array is indexed by element number, so Instant at position 4 lines up with seen_at.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer(), Double.serializer(), Boolean.serializer(), Boolean.serializer(), InstantSerializer)

  override fun deserialize(source: Decoder): Position {
    // bit n is set when element n was present in the input
    var seenFlags = 0
    var xLat = 0.0
    var xLng = 0.0
    var xParked = false
    var xIgnition = false
    var xSeenAt: Instant? = null
    val dec = source.beginStructure(descriptor)
    mainLoop@ while (true) {
      // The decoder returns -1 once the structure is exhausted; any index above 4 throws
      // UnknownFieldException.
      when (val index = dec.decodeElementIndex(descriptor)) {
        -1 -> break@mainLoop
        0 -> {
          xLat = dec.decodeDoubleElement(descriptor, 0)
          seenFlags = seenFlags or 0x00000001
        }
        1 -> {
          xLng = dec.decodeDoubleElement(descriptor, 1)
          seenFlags = seenFlags or 0x00000002
        }
        2 -> {
          xParked = dec.decodeBooleanElement(descriptor, 2)
          seenFlags = seenFlags or 0x00000004
        }
        3 -> {
          xIgnition = dec.decodeBooleanElement(descriptor, 3)
          seenFlags = seenFlags or 0x00000008
        }
        4 -> {
          xSeenAt = dec.decodeSerializableElement(descriptor, 4, InstantSerializer, xSeenAt)
          seenFlags = seenFlags or 0x00000010
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // For example, input holding only lat and lng gives seenFlags 0x1 or 0x2 = 0x3, with bits 2 to
    // 4 clear.
    return Position(seenFlags, xLat, xLng, xParked, xIgnition, xSeenAt)
  }

  override fun serialize(encoder: Encoder, value: Position) {
    val s = encoder.beginStructure(descriptor)
    s.encodeDoubleElement(descriptor, 0, value.lat)
    s.encodeDoubleElement(descriptor, 1, value.lng)
    // A false parked is left out of the output unless the encoder is set to encode defaults.
    if (s.shouldEncodeElementDefault(descriptor, 2) || value.parked != false) s.encodeBooleanElement(descriptor, 2, value.parked)
    if (s.shouldEncodeElementDefault(descriptor, 3) || value.ignition != false) s.encodeBooleanElement(descriptor, 3, value.ignition)
    s.encodeSerializableElement(descriptor, 4, InstantSerializer, value.seenAt)
    s.endStructure(descriptor)
  }
}

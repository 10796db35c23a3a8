/*
 * Converts CarIdRequest to and from a structure with one required string element, car_id. Decoding
 * loops over the element indices the format reports and sets bit 0x1 when the string is read. It
 * then passes the mask and the possibly null value to CarIdRequest's flag-taking constructor,
 * which checks that the field was present. Encoding always writes the string.
 */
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
internal object CarIdRequestSerializer : GeneratedSerializer<CarIdRequest> {
  /**
   * Element 0 is car_id and is marked non-optional, so an input without it is rejected, not
   * defaulted.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.CarIdRequest",
      this,
      1,
  ).also { descriptor ->
    descriptor.addElement("car_id", false)
  }

  override fun deserialize(decoder: Decoder): CarIdRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    var carId: String? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      // -1 means the structure has no more elements; an index outside the descriptor throws
      // UnknownFieldException.
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        0 -> { carId = reader.decodeStringElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // A repeated key overwrites carId, and the flag stays set.
    return CarIdRequest(seenFlags, carId)
  }

  override fun serialize(encoder: Encoder, value: CarIdRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.carId)
    output.endStructure(descriptor)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
}

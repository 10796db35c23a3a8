/*
 * Converts ChargesResponse to and from one optional element, charges, a nullable list of
 * JsonObject. The list serializer is not built here. It is read from
 * ChargesResponse.childSerializers at index 0 and cast, so decoding, encoding and childSerializers
 * all rely on that entry. Decoding passes the presence mask to the (seenFlags, charges)
 * constructor. Encoding leaves out a null list unless the encoder requests defaults.
 */
package app.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object ChargesResponseSerializer : GeneratedSerializer<ChargesResponse> {
  /**
   * charges is marked optional, so a missing key does not raise a missing-field error.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.ChargesResponse",
      this,
      1,
  ).also { descriptor ->
    descriptor.addElement("charges", true)
  }

  override fun deserialize(decoder: Decoder): ChargesResponse {
    val descriptor = this.descriptor
    val localChildSerializers = ChargesResponse.childSerializers
    var seenFlags = 0
    var charges: List<JsonObject>? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        // The cast to KSerializer<List<JsonObject>> is unchecked. Nullable decoding lets an
        // explicit null through, and bit 0x1 then records only that the key was present.
        0 -> { charges = reader.decodeNullableSerializableElement(descriptor, 0, localChildSerializers[0] as KSerializer<List<JsonObject>>, charges); seenFlags = seenFlags or 0x1 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // For example, empty input gives seenFlags 0 and charges null.
    return ChargesResponse(seenFlags, charges)
  }

  override fun serialize(encoder: Encoder, value: ChargesResponse) {
    val descriptor = this.descriptor
    val localChildSerializers = ChargesResponse.childSerializers
    val output = encoder.beginStructure(descriptor)
    // A null list is dropped unless defaults are requested. A non-null list, even an empty one, is
    // always written.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.charges != null) {
      output.encodeNullableSerializableElement(descriptor, 0, localChildSerializers[0] as KSerializer<List<JsonObject>>, value.charges)
    }
    output.endStructure(descriptor)
  }

  /**
   * Wrapping the entry in nullable matches the nullable element that deserialize and serialize
   * handle.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      (ChargesResponse.childSerializers[0] as KSerializer<List<JsonObject>>).nullable,
  )
}

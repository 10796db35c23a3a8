/*
 * Converts CarTelemetry to and from a three-element structure with the keys position, odometer_km
 * and today_km, all optional and nullable. The descriptor fixes the element order, and
 * childSerializers lists one serializer per slot in that same order. Both deserialize and
 * serialize address elements by these indexes, so all of them must change together. Decoding
 * collects values into a slot array and a presence mask, then passes both to the CarTelemetry
 * constructor. Encoding writes each element only when it is non-null or the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object CarTelemetrySerializer : GeneratedSerializer<CarTelemetry> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarTelemetry", this, 3).apply {
      addElement("position", true)
      addElement("odometer_km", true)
      addElement("today_km", true)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(Position.serializer().nullable,
      Double.serializer().nullable, Double.serializer().nullable)

  override fun deserialize(decoder: Decoder): CarTelemetry {
    val result__ = arrayOfNulls<Any?>(3)
    // Element n sets bit 1 shl n, so input carrying only odometer_km gives mask 0x2. A repeated
    // key sets the same bit again, and its later value replaces the earlier one in result__.
    val bitMask0__ = kotlin.intArrayOf(0,0)
    val input__ = decoder.beginStructure(descriptor)
    loop@ while (true) {
      // Elements may arrive in any order. The loop stops only on DECODE_DONE, and any index
      // outside 0..2 throws UnknownFieldException.
      val index__ = input__.decodeElementIndex(descriptor)
      when (index__) {
        CompositeDecoder.DECODE_DONE -> {
          break@loop
        }

        0 -> {
          result__[0] =
              input__.decodeNullableSerializableElement(descriptor, 0, Position.serializer(),
              result__[0])
          bitMask0__[0] = bitMask0__[0] or 0x00000001
        }

        1 -> {
          result__[1] = input__.decodeNullableSerializableElement(descriptor, 1, Double.serializer(),
              result__[1])
          bitMask0__[0] = bitMask0__[0] or 0x00000002
        }

        2 -> {
          result__[2] = input__.decodeNullableSerializableElement(descriptor, 2, Double.serializer(),
              result__[2])
          bitMask0__[0] = bitMask0__[0] or 0x00000004
        }

        else -> throw UnknownFieldException(index__)
      }
    }

    input__.endStructure(descriptor)
    // Absent slots are still null from arrayOfNulls, and the nullable casts pass them on as null.
    return CarTelemetry(bitMask0__[0], result__[0] as Position?, result__[1] as Double?,
        result__[2] as Double?)
  }

  override fun serialize(encoder: Encoder, `value`: CarTelemetry) {
    val output__ = encoder.beginStructure(descriptor)
    // With todayKm null and defaults not requested, today_km is left out of the output entirely.
    if (output__.shouldEncodeElementDefault(descriptor, 0) || value.position != null) {
      output__.encodeNullableSerializableElement(descriptor, 0,
          Position.serializer(), value.position)
    }
    if (output__.shouldEncodeElementDefault(descriptor, 1) || value.odometerKm != null) {
      output__.encodeNullableSerializableElement(descriptor, 1,
          Double.serializer(), value.odometerKm)
    }
    if (output__.shouldEncodeElementDefault(descriptor, 2) || value.todayKm != null) {
      output__.encodeNullableSerializableElement(descriptor, 2,
          Double.serializer(), value.todayKm)
    }
    output__.endStructure(descriptor)
  }
}
